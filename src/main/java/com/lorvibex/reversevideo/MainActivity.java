/*
 * Start screen: onCreate lays out the page and passes the bottom LinearLayout, with a size taken
 * from the screen, to b.a. onSelectVideo opens the system chooser for a local video, and
 * onActivityResult forwards the picked Uri to ReverseOptionsActivity. onViewCreations opens
 * ViewSingleVideo.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.dexati.adclient.a_2;
import com.dexati.adclient.b;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		a_2.a(getApplication());


		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int heightInDP = (int) (displayMetrics.heightPixels / displayMetrics.density);
		int widthInDP = (int) (displayMetrics.widthPixels / displayMetrics.density);

		LinearLayout adView1 = findViewById(R.id.adViewBottom);
		// Half the height in dp picks the branch: 640 dp gives 320, over 250, so the large call
		// runs; 400 dp gives 200, so the medium one runs; below 266 dp neither runs.
		if( heightInDP/2 > 250){
			//show large banner
			b.a(getApplication(), adView1, "startpage_largead", widthInDP, heightInDP/2);
		} else if( heightInDP/2 > 132 ){
			b.a(getApplication(), adView1, "startpage_mediumad", widthInDP, heightInDP/2);
		}

	}



	public void onSelectVideo(View view){
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

		startActivityForResult(Intent.createChooser(intent,getString(R.string.msg_complete_action_using)), 0x1);
	}


	public void onViewCreations(View view){
		Intent intent = new Intent( this, ViewSingleVideo.class );
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The request and result codes are not checked, so any non-null returned Intent passes its
		// Uri on.
		if( data != null ){
			Intent intent = new Intent();
			intent.setClass(this, ReverseOptionsActivity.class);
			intent.setData(data.getData());

			startActivity( intent );
		}
	}

	@Override
	public void onBackPressed() {
		if (a_2.c(getApplication())) {
			a_2.a(this);
		} else
			super.onBackPressed();
	}

}
