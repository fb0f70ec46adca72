/*
 * Checks the map and loads a missing typeface under one lock on it, so two threads cannot both
 * create the same font; only setTypeface runs outside the lock, on whatever was found or made.
 */
package com.lorvibex.reversevideo.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Typefaces from the app's assets, each loaded once and kept.
 */
public class FontCache {

	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	public static void applyFont(Context context, TextView view, String assetPath) {
		Typeface typeface;
		synchronized (fonts) {
			typeface = fonts.get(assetPath);
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				fonts.put(assetPath, typeface);
			}
		}
		view.setTypeface(typeface);
	}
}
