/*
 * Button handler for a PreviewVideoActivity dialog whose click only cancels that dialog, leaving
 * files and playback state as they were.
 */
package com.lorvibex.reversevideo;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final PreviewVideoActivity activity;

    CancelListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int id )
    {
        dialog.cancel();
    }
}
