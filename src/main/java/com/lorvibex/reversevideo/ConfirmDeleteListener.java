/*
 * Handles the yes button of ViewSingleVideo's delete confirmation. It deletes the file at the
 * stored path through the activity and reports the outcome in a short toast.
 */
package com.lorvibex.reversevideo;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    final ViewSingleVideo activity;
    final String path;
	final Context context;

    ConfirmDeleteListener( final ViewSingleVideo videoActivity, final String filePath, final Context ctx)
    {
        activity = videoActivity;
		path = filePath;
		context = ctx;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
		if ( activity.removeVideoFile( path ) )
		{
			// On success a new VideoListTask rescans the folder so the grid drops the deleted
			// file; it is an inner class, so it is created through the activity.
			activity.new VideoListTask().execute();
			Toast.makeText( context, activity.getResources().getString(R.string.msg_video_deletion_success), Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// removeVideoFile returns false both for a missing file and a failed delete, so both
			// cases show this message.
			Toast.makeText( context, activity.getResources().getString(R.string.msg_video_not_found), Toast.LENGTH_SHORT ).show();
		}
    }
}
