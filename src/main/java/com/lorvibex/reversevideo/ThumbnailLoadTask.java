package com.lorvibex.reversevideo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

/**
 * Decodes one cell's thumbnail off the UI thread and sets it on the ImageView captured when the
 * cell was bound, unless the view has been bound again since.
 */
class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> 
{
    final VideoListAdapter adapter;
	final int position;
	final ImageView imageView;

	ThumbnailLoadTask(final VideoListAdapter videoListAdapter, final int index, final ImageView imgView) 
	{
		adapter = videoListAdapter;
		position = index;
		imageView = imgView;
	}
	
	protected Bitmap decodeThumbnail(Void... params) 
	{
		// position is read against adapter.videoPaths when the task runs, so that list must still
		// hold the index.
		return VideoListAdapter.loadThumbnail( adapter.context.getResources(), new File( adapter.videoPaths.get( position ) ) );
	}
	
	// Show the decoded thumbnail on the UI thread.
	protected void showThumbnail(final Bitmap bm) 
	{
		// A null bitmap, or a view since bound to a newer task, leaves the image already in the
		// view in place.
		if(bm != null && imageView.getTag() == this){
			imageView.setImageBitmap(bm);
        }
    	super.onPostExecute(bm);
    }

	@Override
	protected Bitmap doInBackground(Void... params)
	{
		return decodeThumbnail(params);
	}

	@Override
	protected void onPostExecute(Bitmap bm)
	{
		showThumbnail(bm);
	}
}
