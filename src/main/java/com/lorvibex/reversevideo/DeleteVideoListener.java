package com.lorvibex.reversevideo;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * Handles the confirmed deletion of the first video (path1) in PreviewVideoActivity.
 */
class DeleteVideoListener implements DialogInterface.OnClickListener
{
    final PreviewVideoActivity activity;

    DeleteVideoListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
        if ( activity.deleteVideoFile(activity.path1) )
        {
            // Pauses both views only if the first was playing.
            if ( activity.player1 != null && activity.isVideo1Prepared && activity.player1.isPlaying() )
            {
                activity.videoView1.pause();
                if ( activity.videoView2 != null && activity.videoView2.isPlaying() )
                {
                    activity.videoView2.pause();
                }
                activity.active1 = true;
                activity.active2 = true;
            }

            // Clears isVideo1Prepared, playing or not, so the first seek bar stops seeking. Hides
            // every view of the first video; finishIfMissing then decides whether the activity
            // stays open.
            activity.isVideo1Prepared = false;
            activity.layoutVideo1.setVisibility( View.GONE );
            activity.videoView1.setVisibility( View.GONE );
            activity.screenshot1.setVisibility(View.GONE);
            activity.playButton1.setVisibility( View.GONE );
            activity.finishIfMissing();
            Toast.makeText( activity, R.string.msg_video_deletion_success, Toast.LENGTH_SHORT ).show();
        }
        else
        {
            Toast.makeText( activity, R.string.msg_video_not_found, Toast.LENGTH_SHORT ).show();
        }
    }
}
