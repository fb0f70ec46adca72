/*
 * Receives the media scanner's callback after a file scan and only logs the scanned path and the
 * content URI it reported.
 */
package com.lorvibex.reversevideo;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    final PreviewVideoActivity activity;

    ScanCompletedListener( final PreviewVideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onScanCompleted( final String path, final Uri uri )
    {
        // uri is null when the scan failed, and the string concatenation prints it as null.
        Log.v( PreviewVideoActivity.logTag, "Scanned path=" + path + " , uri=" + uri );
    }
}
