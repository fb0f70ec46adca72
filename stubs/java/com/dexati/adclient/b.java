package com.dexati.adclient;

import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad client's banner call (the ad service is not rebuilt here): it adds to the
 * layout one plain placeholder of the size asked, in dp, showing the slot name.
 */
public class b {

    public static void a(Application application, LinearLayout layout, String slot, int widthDp, int heightDp) {
        float density = application.getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(application);
        placeholder.setText(slot);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        layout.addView(placeholder, new LinearLayout.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
    }
}
