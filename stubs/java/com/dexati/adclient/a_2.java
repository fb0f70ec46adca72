package com.dexati.adclient;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the ad client's interstitial calls (the ad service is not rebuilt here): it loads
 * nothing, so no ad is ever ready and every screen goes on as without ads.
 */
public class a_2 {

    public static void a(Application application) {
    }

    public static boolean b(Application application) {
        return false;
    }

    public static void a() {
    }

    public static boolean c(Application application) {
        return false;
    }

    public static void a(Activity activity) {
    }
}
