package com.dexati.adclient;

import android.app.Application;

/**
 * Stand-in for the ad client's ad manager (the ad service is not rebuilt here): no ad is ever
 * ready, so show() is never reached.
 */
public class AdManager {

    public static boolean isReady(Application application) {
        return false;
    }

    public static void show() {
    }
}
