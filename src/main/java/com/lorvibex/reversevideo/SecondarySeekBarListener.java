/*
 * Turns user drags on the second seek bar into seeks on PreviewVideoActivity's second player.
 */
package com.lorvibex.reversevideo;

import android.util.Log;
import android.widget.SeekBar;

class SecondarySeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final PreviewVideoActivity activity;

    SecondarySeekBarListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onProgressChanged( final SeekBar seekBar, final int progress, final boolean fromUser )
    {
        // Progress set by code and drags made before the second video is prepared are ignored, so
        // player2 is not used early.
        if ( fromUser && activity.isVideo2Prepared )
        {
            Log.e( "Tag", "progress : " + progress );
            // Progress is in seconds, so a position of 42 seeks to 42000 ms.
            activity.player2.seekTo( 1000 * progress );
        }
    }

    @Override
    public void onStartTrackingTouch( final SeekBar seekBar )
    {
    }

    @Override
    public void onStopTrackingTouch( final SeekBar seekBar )
    {
    }
}
