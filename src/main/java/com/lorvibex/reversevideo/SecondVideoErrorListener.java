/*
 * Never reads the what and extra codes, so every failure of the second player takes one path: the
 * toast is shown on the activity first, then finish() closes it.
 */
package com.lorvibex.reversevideo;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Same handling as PlaybackErrorListener: any error gives a toast and finishes the preview.
 * Returning true marks the error as handled.
 */
class SecondVideoErrorListener implements MediaPlayer.OnErrorListener
{
    final PreviewVideoActivity activity;

    SecondVideoErrorListener( final PreviewVideoActivity videoActivity )
    {
        activity = videoActivity;
    }

    @Override
    public boolean onError( final MediaPlayer player, final int what, final int extra )
    {
        Toast.makeText( activity, R.string.msg_video_playback_failed, Toast.LENGTH_SHORT ).show();
        activity.finish();

        // True also keeps MediaPlayer from calling its completion listener afterwards.
        return true;
    }
}
