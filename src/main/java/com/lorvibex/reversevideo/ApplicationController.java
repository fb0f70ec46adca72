/*
 * At startup, copies the ffmpeg binary and three shell scripts from raw resources into the app
 * cache directory and marks each one executable. installFfmpeg and installScript follow the same
 * steps: build the destination under getCacheDir, copy only when the file is absent, then set the
 * executable bit on API levels above FROYO. onCreate calls them one after another, before any
 * activity of the app is created.
 */
package com.lorvibex.reversevideo;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import com.lorvibex.reversevideo.utils.AppLogger;
import com.lorvibex.reversevideo.utils.ResourceInstaller;

import java.io.File;
import java.io.IOException;

public class ApplicationController extends Application {


	private static ApplicationController instance = null;

	@SuppressLint("NewApi")
	public void installFfmpeg(){

		File destFile = new File( this.getCacheDir(), "ffmpeg");

		AppLogger.log("KM", "ffmpeg install path: " + destFile.toString());

		// An existing file is never recopied, so a changed raw resource does not replace an
		// earlier install.
		if( !destFile.exists() ){

			try {
				destFile.createNewFile();
				AppLogger.log("KM", "Created FFMPEG File. Need to write to it");
			} catch (IOException e) {
				// A failed create is only logged; the copy below still runs.
				AppLogger.log("KM", "Failed to create new file!", e);
			}

			ResourceInstaller.copyRawResource(this, R.raw.ffmpeg, destFile );
		} else {
			AppLogger.log("KM", "It was already installed");
		}

		// File.setExecutable is available only from API 9, the first level above FROYO.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
			destFile.setExecutable(true);
			AppLogger.log("KM", String.valueOf(destFile.canExecute()));
		}

	}

	public void installScript(String fileName, int sourceFile){

		File destFile = new File( this.getCacheDir(), fileName);

		AppLogger.log("KM", "script install path: " + destFile.toString());

		if( !destFile.exists() ){

			try {
				destFile.createNewFile();
				AppLogger.log("KM", "Created " + fileName + " File. Need to write to it");
			} catch (IOException e) {
				AppLogger.log("KM", "Failed to create new file!", e);
			}

			ResourceInstaller.copyRawResource(this, sourceFile, destFile );
		} else {
			AppLogger.log("KM", "It was already installed");
		}

		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
			destFile.setExecutable(true);
			AppLogger.log("KM", String.valueOf(destFile.canExecute()));
		}

	}

	@Override
	public void onCreate(){
		super.onCreate();
		installFfmpeg();
		installScript("reverse.sh", R.raw.reverse);
		installScript("reverse_and_original.sh", R.raw.reverse_and_original);
		installScript("original_and_reverse.sh", R.raw.original_and_reverse);
	}

}
