/*
 * Streams a raw resource into a file in 8192-byte chunks; try-with-resources closes both streams
 * on every path, and an IOException is logged rather than thrown, so the method returns normally
 * even if the copy stopped part way.
 */
package com.lorvibex.reversevideo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceInstaller {

	/**
	 * Copies the bytes of a raw resource into the destination file. A failure is logged.
	 */
	public static void copyRawResource(Context context, int rawId, File destination) {
		try (InputStream in = context.getResources().openRawResource(rawId);
			 OutputStream out = new FileOutputStream(destination)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			AppLogger.log("KM", "Failed to copy raw resource to " + destination, e);
		}
	}
}
