/*
 * Runs once the second player is ready and stores it with isVideo2Prepared set before anything
 * else, which DeleteSecondVideoListener checks before pausing; with a second path present it then
 * sizes and hooks up the second seek bar, binds mediaController2 to videoView2, shows it and
 * starts playback.
 */
package com.lorvibex.reversevideo;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Once the second video is ready, keeps its player, sizes the seek bar and starts playback.
 */
class SecondVideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final PreviewVideoActivity activity;

    SecondVideoPreparedListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onPrepared( final MediaPlayer player )
    {
        activity.player2 = player;
        activity.isVideo2Prepared = true;

        // Without path2 only the player is kept and marked prepared, and playback does not start.
        if ( activity.path2 != null )
        {
            // The seek bar counts whole seconds: a 65400 ms clip gives a max of 65.
            activity.seekBar2.setMax( activity.player2.getDuration() / 1000 );
            activity.seekBar2.setOnSeekBarChangeListener( activity.seekListener2 );

            activity.mediaController2.setAnchorView( activity.videoView2 );
            activity.mediaController2.setMediaPlayer( activity.videoView2 );
            activity.mediaController2.setVisibility( View.VISIBLE );
            activity.videoView2.setMediaController( activity.mediaController2 );
            // Playback begins only after the controller is attached and visible.
            activity.videoView2.start();
        }
    }
}
