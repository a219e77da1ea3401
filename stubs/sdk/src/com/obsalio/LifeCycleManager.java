// Stand-in for the push/analytics SDK's activity lifecycle observer (com.obsalio), which is not
// served here. Keeps which activity is in front (where the SDK would present its popups) and logs
// each change.
package com.obsalio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifeCycleManager implements Application.ActivityLifecycleCallbacks {

    /** The class name of the activity in front, or null when none is resumed. */
    String resumedActivity;

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity.getClass().getName();
        NMSDKModule.getLogger().d("Activity resumed: " + resumedActivity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
