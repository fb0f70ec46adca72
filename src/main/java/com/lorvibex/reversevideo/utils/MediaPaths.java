/*
 * Builds paths under external storage: newOutputPath makes the creations folder and hands a
 * derived name to unusedFile, which probes the disk until a name is free.
 */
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
		// Only the last extension is stripped: "trip.day.mov" becomes "trip.day_reverse.mp4".
		String name = new File(inputPath).getName().replaceFirst("\\.[^.]*$", "") + "_reverse.mp4";
		return unusedFile(folder, name).getAbsolutePath();
	}

	/**
	 * The file of that name in the folder or, when it exists, the first free name_1.ext,
	 * name_2.ext and so on.
	 */
	public static File unusedFile(File folder, String fileName) {
		File file = new File(folder, fileName);
		for (int i = 1; file.exists(); i++) {
			// Each try starts from the original name, so suffixes never stack: "a.mp4" tries
			// "a_1.mp4", then "a_2.mp4", with the number placed before the last extension.
			file = new File(folder, fileName.replaceFirst("(\\.[^.]*)?$", "_" + i + "$1"));
		}
		return file;
	}
}
