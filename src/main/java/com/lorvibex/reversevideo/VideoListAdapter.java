/*
 * Feeds ViewSingleVideo's grid: each cell shows a video file's last-modified time and a thumbnail.
 * getView sets the date right away and starts a ThumbnailLoadTask on every bind, which calls the
 * static loadThumbnail on a background thread and reads the path list and context held here.
 * loadThumbnail tries a frame from MediaMetadataRetriever, then ThumbnailUtils, and falls back to
 * the stock gallery icon. The path list is held by reference, not copied.
 */
package com.lorvibex.reversevideo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.imaging.core.b_2;
import com.library.imaging.core.CacheManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Cell positions index into this list, and ThumbnailLoadTask reads it from a background
	 * thread.
	 */
	ArrayList<String> videoPaths;
	CacheManager imageLoader ;
	b_2 displayOptions;
	
	/**
	 * Used here for inflation and by ThumbnailLoadTask to reach resources.
	 */
	Context context;
	
	public VideoListAdapter(Context c, ArrayList<String> videoPaths) {
		this.context = c;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		this.videoPaths = videoPaths;
		
		imageLoader = CacheManager.getInstance();
        
        displayOptions = new b_2.a()
		.a(android.R.drawable.ic_menu_gallery)
		.b(android.R.drawable.ic_menu_gallery)
		.a(true)
		.a(new AdapterCallback(this))
		.a();
	}
	
	/**
	 * Builds a thumbnail for one video file; it runs on ThumbnailLoadTask's background thread, not
	 * the UI thread.
	 */
	public static Bitmap loadThumbnail( final Resources resources, final File pathFile )
    {
        Bitmap thumbNail = null;

        if ( pathFile.exists() )
        {
            // FROYO and older return straight from ThumbnailUtils, null included, without the icon
            // fallback.
            if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO )
            {
                if ( thumbNail == null )
                {
                    thumbNail = ThumbnailUtils.createVideoThumbnail( pathFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND );
                }
                return thumbNail;
            }

            try
            {
                final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try
                {
                    // setDataSource throws for an unreadable file; the finally block releases the
                    // retriever, the catch logs, and the icon fallback below follows.
                    mediaMetadataRetriever.setDataSource( pathFile.getAbsolutePath() );
                    mediaMetadataRetriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT );
                    mediaMetadataRetriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH );
                    // The time is in microseconds, so 20000000 asks for the first sync frame at or
                    // after 20 s.
                    thumbNail = mediaMetadataRetriever.getFrameAtTime( 20000000, MediaMetadataRetriever.OPTION_NEXT_SYNC );
                    // A null frame falls back to ThumbnailUtils, whose result is returned even if
                    // it is null too.
                    if ( thumbNail == null )
                    {
                        thumbNail = ThumbnailUtils.createVideoThumbnail( pathFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND );
                    }
                    return thumbNail;
                }
                finally
                {
                    // Frees the native decoder whatever happened above.
                    mediaMetadataRetriever.release();
                }
            }
            catch ( final Exception e )
            {
                e.printStackTrace();
            }
        }

        // missing or unreadable file: show the default image
        thumbNail = BitmapFactory.decodeResource( resources, android.R.drawable.ic_menu_gallery );
        return thumbNail;
    }
	
	@Override
	public int getCount() {
		// The count follows the list; ViewSingleVideo builds a new adapter for each new list
		// instead of changing this one.
		return videoPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return videoPaths.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as is; its date and image task are replaced below.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.adapter_viewbook, null);
		}
		
		//----- set date
		TextView textViewDate = convertView.findViewById(R.id.textView_filename);
		Calendar cal = Calendar.getInstance();
		// lastModified gives 0 for a missing file, which shows as the epoch in the local time
		// zone.
		cal.setTimeInMillis(new File(videoPaths.get(position)).lastModified());
		Date date = cal.getTime();
		
		// Abbreviated month, day, 12-hour time and an AM/PM marker, formatted in the default
		// locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd hh:mm aaa");
	
		textViewDate.setText(dateFormat.format(date));
				
		ImageView imageView = convertView.findViewById(R.id.imageView1);
        
        // A new task is started on every bind, including when a cell is reused. The view's tag
        // names the newest one, so an older task for the same view does not set its image.
        ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(this, position, imageView);
        imageView.setTag(thumbnailLoadTask);
        thumbnailLoadTask.execute();
        
		return convertView;
	}
}
