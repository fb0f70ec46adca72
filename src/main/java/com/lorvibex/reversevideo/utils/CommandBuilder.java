/*
 * Each public method differs only in the script name it hands to build, which resolves the script
 * and ffmpeg inside the context's cache dir at each call and returns them with the run's values in
 * one fixed order.
 */
package com.lorvibex.reversevideo.utils;

import android.content.Context;

import java.io.File;

/**
 * Builds the arguments that follow "sh" for one of the scripts ApplicationController installs in
 * the cache dir: the script, the installed ffmpeg, input, output, temp dir, width, height and
 * duration (HH:MM:SS). A width or height of 0 keeps the clip's own size.
 */
public class CommandBuilder {

	private final Context context;

	public CommandBuilder(Context context) {
		this.context = context;
	}

	public String[] buildReverseCommand(String input, String output, int width, int height, String duration) {
		return build("reverse.sh", input, output, width, height, duration);
	}

	public String[] buildOriginalAndReverseCommand(String input, String output, int width, int height, String duration) {
		return build("original_and_reverse.sh", input, output, width, height, duration);
	}

	public String[] buildReverseAndOriginalCommand(String input, String output, int width, int height, String duration) {
		return build("reverse_and_original.sh", input, output, width, height, duration);
	}

	private String[] build(String script, String input, String output, int width, int height, String duration) {
		File cacheDir = context.getCacheDir();
		// The script path comes first so ReverseTask's execute("sh") puts sh in front of it; width
		// 640 and height 0 become the strings "640" and "0".
		return new String[]{
				new File(cacheDir, script).getAbsolutePath(),
				new File(cacheDir, "ffmpeg").getAbsolutePath(),
				input,
				output,
				MediaPaths.tempDir,
				String.valueOf(width),
				String.valueOf(height),
				duration
		};
	}
}
