// Stand-in for the Facebook sign-in service's SDK entry point (com.facebook.FacebookSdk), which is
// not served here. Records that the app initialised it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /** True once sdkInitialize has been called. */
    public static boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
