// Stand-in for the push/analytics SDK's logger (com.obsalio.Logger), which is not served here.
// Writes to logcat unless the configuration turned logging off.
package com.obsalio;

import android.util.Log;

public class Logger {
    private static final String TAG = "Obsalio";

    private boolean enabled() {
        return Obsalio.configuration == null || Obsalio.configuration.logging;
    }

    public void i(String message) {
        if (enabled()) Log.i(TAG, message);
    }

    public void e(String message) {
        if (enabled()) Log.e(TAG, message);
    }

    public void d(String message) {
        if (enabled()) Log.d(TAG, message);
    }
}
