package com.lorvibex.reversevideo.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on external storage: lorvibex/reverse holds the creations that
 * ViewSingleVideo lists, lorvibex/temp the intermediate files of a run.
 */
public class MediaPaths {

	public static final String tempDir = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "lorvibex" + File.separatorChar + "temp";

	/**
	 * A new, unused .mp4 path in lorvibex/reverse named after the input, with that folder made.
	 */
	public static String newOutputPath(String inputPath) {
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "lorvibex" + File.separatorChar + "reverse");
		folder.mkdirs();
		String name = new File(inputPath).getName().replaceFirst("\\.[^.]*$", "") + "_reverse";
		File output = new File(folder, name + ".mp4");
		for (int i = 1; output.exists(); i++) {
			output = new File(folder, name + "_" + i + ".mp4");
		}
		return output.getAbsolutePath();
	}
}
