/*
 * Runs once the first video's MediaPlayer is prepared. It hands the player to
 * PreviewVideoActivity, marks it prepared, then wires the first seek bar and media controller and
 * starts playback.
 */
package com.lorvibex.reversevideo;

import android.media.MediaPlayer;
import android.view.View;

class PreviewPreparedListener implements MediaPlayer.OnPreparedListener
{
    final PreviewVideoActivity activity;

    PreviewPreparedListener( final PreviewVideoActivity videoActivity )
    {
        activity = videoActivity;
    }

    @Override
    public void onPrepared( final MediaPlayer player )
    {
        // PrimarySeekBarListener seeks through player1 and only acts once isVideo1Prepared is
        // true, so both are set here together.
        activity.player1 = player;
        activity.isVideo1Prepared = true;

        // Without path1 only the player is kept and marked prepared, and playback does not start.
        if ( activity.path1 != null )
        {
            // The seek bar counts whole seconds: a 95500 ms video gives a max of 95, and the seek
            // listener multiplies back by 1000.
            activity.seekBar1.setMax( activity.player1.getDuration() / 1000 );
            activity.seekBar1.setOnSeekBarChangeListener( activity.seekListener1 );

            activity.mediaController1.setAnchorView( activity.videoView1 );
            activity.mediaController1.setMediaPlayer( activity.videoView1 );
            activity.mediaController1.setVisibility( View.VISIBLE );
            activity.videoView1.setMediaController( activity.mediaController1 );
            activity.videoView1.start();
        }
    }
}
