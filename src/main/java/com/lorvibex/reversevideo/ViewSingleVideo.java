/*
 * Lists the video files in the app's reverse folder on external storage as a thumbnail grid and
 * lets the user open one for preview or delete it. Each onResume starts a VideoListTask that shows
 * a progress dialog, scans the folder on a background thread with listVideos, then on the UI
 * thread replaces videoPaths and builds a fresh VideoListAdapter or shows the empty message.
 * Choosing any context menu item on a long-pressed cell leads to confirmDelete, whose
 * ConfirmDeleteListener deletes the file through removeVideoFile and starts another VideoListTask
 * to refresh the grid. Tapping a cell starts PreviewVideoActivity with the file path in the url1
 * extra.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("deprecation")
public class ViewSingleVideo extends Activity implements AdapterView.OnItemClickListener{
	GridView gridView;
	VideoListAdapter adapter;
	/**
	 * Replaced, not changed in place, by VideoListTask on the UI thread; grid and context menu
	 * positions index into the current list.
	 */
	ArrayList<String> videoPaths;
	/**
	 * Written by listVideos on the background thread; it becomes null when the folder can't be
	 * read.
	 */
	File[] files;
	TextView emptyView;
	
	/**
	 * The dialog is not cancelable, so the back key can't dismiss it and the user must pick yes or
	 * no.
	 */
	private void confirmDelete(Context context, final String path)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle(getResources().getString(R.string.title_confirm_delete));
  		  builder.setMessage(getResources().getString(R.string.msg_confirm_delete))
  		         .setCancelable(false)
  		         .setPositiveButton(getResources().getString(R.string.msg_yes), new ConfirmDeleteListener(this, path, context))
  		         .setNegativeButton(getResources().getString(R.string.msg_no), new CancelDeleteListener(this));
  		  final AlertDialog videoExportDialog = builder.create();
  		  videoExportDialog.show();
	}
	
	/**
	 * True only when the file existed and File.delete succeeded; any other case gives false, which
	 * ConfirmDeleteListener reports as not found.
	 */
	final boolean removeVideoFile(String filePath) {
		
		File target = new File(filePath);	
		if ((null != target) && (target.exists())) {
			if (target.delete()) {
				return true;
			}	
		}
		
		return false;
	}
	
	@Override
	public void onBackPressed() {
		
		if(AdManager.isReady(getApplication()) ){
			AdManager.show();
		}
		
		super.onBackPressed();
	}
	  
	public boolean onContextItemSelected(MenuItem item) {
	  // info.position is the long-pressed cell, the same index into videoPaths that the adapter
	  // used for it.
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  confirmDelete(this, videoPaths.get(info.position));
	  return super.onContextItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_photo_book);
		
		gridView = findViewById(R.id.gridview_books);
		emptyView = findViewById(R.id.textViewNoVideoMSG);
		
		// Starts empty; the task started in onResume fills it, so onCreate builds no adapter.
		videoPaths = new ArrayList<String>();
		
		// Long presses on grid cells now raise onCreateContextMenu, which inflates R.menu.main.
		registerForContextMenu(gridView);
		
		if(AdManager.isReady(getApplication()) ){
			AdManager.show();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	    ContextMenu.ContextMenuInfo menuInfo) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main, menu);
	    super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	/**
	 * Collects the files in <external storage>/lorvibex/reverse, sorted with
	 * VideoFileComparator. Returns an empty list when that folder is absent or unreadable.
	 */
	public ArrayList<String> listVideos(){
		ArrayList<String> videoPathList = new ArrayList<String>();
		
        String destinationPath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "lorvibex" ;
		destinationPath += File.separatorChar + "reverse";
		
		File file = new File(destinationPath);
		
	    if (file.isDirectory())
	    {
	    	files = file.listFiles();
	    	
	    	// listFiles gives null when the folder can't be read, for example without the storage
	    	// permission; the list then stays empty.
	    	if (files != null) {
	    		// Files are sorted as File objects before their paths are taken, so grid order
	    		// follows VideoFileComparator.
	    		Arrays.sort(files, new VideoFileComparator(this));
	    		
	    		for(int i=0; i< files.length; i++){
		    		videoPathList.add(files[i].getAbsolutePath());
	    		}
	    	}
	    }
		
		return videoPathList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String filePath = videoPaths.get(position);
		
		// A plain path parses to a Uri without a scheme, and toString gives back the same string
		// for the url1 extra.
		Uri fileUri = Uri.parse(filePath);
		Log.e("p", ""+fileUri);
		Intent intent = new Intent(this, PreviewVideoActivity.class);
		intent.putExtra("url1", fileUri.toString());
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		// Runs each time the screen comes back, so files added or removed meanwhile show up in the
		// grid.
		new VideoListTask().execute();
		super.onResume();
	}
	
	/**
	 * Inner task, so it reads and writes the activity's fields and is created through an activity
	 * instance, as ConfirmDeleteListener does.
	 */
	class VideoListTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		/**
		 * Filled on the background thread and handed to videoPaths only in onPostExecute, on the
		 * UI thread.
		 */
		ArrayList<String> foundPaths;

		@Override
		protected Void doInBackground(Void... params) {
            // The shown list stays untouched here: the grid and thumbnail tasks may still read it.
            foundPaths = listVideos();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
            videoPaths = foundPaths;
			updateView(result);
		}

		@Override
		protected void onPreExecute() {
			// Shown before the scan starts; updateView dismisses it whatever the scan found.
			progressDialog = new ProgressDialog(ViewSingleVideo.this);
			progressDialog.setMessage(ViewSingleVideo.this.getString(R.string.msg_reading_creations));
			progressDialog.show();
			super.onPreExecute();
		}
		
		/**
		 * Runs on the UI thread. An empty result shows the no-video message and empties the grid,
		 * and the progress dialog is dismissed in both cases.
		 */
		private void updateView(Void result) {
			// listVideos always returns a list, never null, so in practice the size alone picks
			// the branch.
			if( videoPaths != null && videoPaths.size() > 0){
				emptyView.setVisibility(View.GONE);
								
	            // A new adapter for each run gets the new list, while the old adapter and its
	            // thumbnail tasks keep the old one.
	            adapter = new VideoListAdapter(ViewSingleVideo.this, videoPaths);
				gridView.setAdapter(adapter);
				
				gridView.setOnItemClickListener(ViewSingleVideo.this);
			}
			else  {
				emptyView.setVisibility(View.VISIBLE);
				// Clearing the adapter empties the grid, for example after the last file was
				// deleted.
				gridView.setAdapter(null);
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}
}
