// Stand-in for the ad service's MobileAds (com.google.android.gms.ads), which is not served here.
// There is no ad service to start; initialize only notes that it was called.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /** True once initialize has been called. */
    public static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
