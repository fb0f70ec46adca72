/*
 * Routes a message to Log.d, or to Log.e with the stack trace when a throwable comes along.
 */
package com.lorvibex.reversevideo.utils;

import android.util.Log;

/**
 * Writes the app's messages to Android's log.
 */
public class AppLogger {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void log(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
}
