/*
 * Runs when the dialog button is pressed: it deletes the file at path2 and, only when
 * deleteVideoFile returns true, pauses playback if the second video was running, clears
 * isVideo2Prepared, hides every second-video view and then calls finishIfMissing; a false return
 * leaves the screen as it was.
 */
package com.lorvibex.reversevideo;

import android.content.DialogInterface;
import android.view.View;

/**
 * Deletes the second video (path2) and hides its views. No toast is shown for either outcome.
 */
class DeleteSecondVideoListener implements DialogInterface.OnClickListener
{
    final PreviewVideoActivity activity;

    DeleteSecondVideoListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
        if ( activity.deleteVideoFile(activity.path2) )
        {
            // Pauses both views only if the second was playing.
            if ( activity.player2 != null && activity.isVideo2Prepared && activity.player2.isPlaying() )
            {
                activity.videoView2.pause();
                if ( activity.videoView1 != null && activity.videoView1.isPlaying() )
                {
                    activity.videoView1.pause();
                }
                // Both flags are set only on this pausing path; when the second video was not
                // playing they keep their values.
                activity.active1 = true;
                activity.active2 = true;
            }

            // Clears isVideo2Prepared, playing or not, so the second seek bar stops seeking a
            // player whose file is gone.
            activity.isVideo2Prepared = false;
            activity.layoutVideo2.setVisibility( View.GONE );
            activity.videoView2.setVisibility( View.GONE );
            activity.screenshot2.setVisibility(View.GONE);
            activity.playButton2.setVisibility( View.GONE );
            // Called only after the views are hidden.
            activity.finishIfMissing();
        }
    }
}
