package com.lorvibex.reversevideo;

// Passed to the display options built in VideoListAdapter.
class AdapterCallback implements com.a.a.a.d.a {
	/**
	 * Keeps the adapter it was created for and declares no methods itself.
	 */
	final VideoListAdapter adapter;
	
	AdapterCallback(final VideoListAdapter videoListAdapter){
		adapter = videoListAdapter;
	}

}
