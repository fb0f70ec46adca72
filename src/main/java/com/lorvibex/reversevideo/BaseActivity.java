/*
 * Drops the window title; requestWindowFeature must run before setContentView, so subclasses set
 * their content only after super.onCreate.
 */
package com.lorvibex.reversevideo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
