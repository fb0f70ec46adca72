/*
 * On any MediaPlayer error, shows a playback-failed toast and closes PreviewVideoActivity.
 */
package com.lorvibex.reversevideo;

import android.media.MediaPlayer;
import android.widget.Toast;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener
{
    final PreviewVideoActivity activity;

    PlaybackErrorListener( final PreviewVideoActivity videoActivity )
    {
        activity = videoActivity;
    }

    @Override
    public boolean onError( final MediaPlayer player, final int what, final int extra )
    {
        Toast.makeText( activity, R.string.msg_video_playback_failed, Toast.LENGTH_SHORT ).show();
        activity.finish();

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
