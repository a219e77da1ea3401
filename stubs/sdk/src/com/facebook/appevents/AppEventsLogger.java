// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger), which
// is not served here. Records that the app activated it.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    /** How many times activateApp has been called. */
    public static int activateAppCalls;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activateAppCalls++;
    }
}
