/*
 * Dismisses the delete confirmation dialog from ViewSingleVideo's no button by cancelling it, so
 * the file stays and the grid is not refreshed.
 */
package com.lorvibex.reversevideo;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final ViewSingleVideo activity;

    CancelDeleteListener( final ViewSingleVideo videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
        dialog.cancel();
    }
}
