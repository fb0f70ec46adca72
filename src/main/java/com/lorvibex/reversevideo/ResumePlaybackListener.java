/*
 * Dialog button that closes its dialog and starts the first video again when the video view exists
 * and is not already playing.
 */
package com.lorvibex.reversevideo;

import android.content.DialogInterface;

class ResumePlaybackListener implements DialogInterface.OnClickListener
{
    final PreviewVideoActivity activity;

    ResumePlaybackListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
        dialog.cancel();

        if ( ( activity.videoView1 != null ) && ( !activity.videoView1.isPlaying() ) )
        {
            activity.videoView1.start();
        }
    }
}
