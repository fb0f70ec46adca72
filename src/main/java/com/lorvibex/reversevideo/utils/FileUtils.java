/*
 * Resolves picked Uris to file paths and removes file trees; the two helpers do not depend on each
 * other.
 */
package com.lorvibex.reversevideo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {

	/**
	 * The file path behind a picked Uri: a file Uri's own path, or a content Uri's MediaStore
	 * _data column. Anything else gives null.
	 */
	public static String getPath(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			String[] projection = {MediaStore.MediaColumns.DATA};
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						// Only the first row is read, and getColumnIndexOrThrow throws if the
						// query result has no _data column.
						return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
					}
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * Deletes a file, or a folder with all it holds. An absent path is left alone.
	 */
	public static void deletePath(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// listFiles gives null for a plain or missing path, which ends the recursion; children go
		// first because a folder still holding files cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
