// Stand-in for the push/analytics SDK's module holder (com.obsalio.NMSDKModule), which is not served
// here. Hands out one instance of each SDK part, made on first use.
package com.obsalio;

import android.app.Application;

public final class NMSDKModule {

    private static RequestSender requestSender;
    private static StateManager stateManager;
    private static PushManager pushManager;
    private static Logger logger;
    private static Application.ActivityLifecycleCallbacks lifeCycleManager;

    private NMSDKModule() {
    }

    public static synchronized RequestSender getRequestSender() {
        if (requestSender == null) {
            requestSender = new RequestSender();
        }
        return requestSender;
    }

    public static synchronized StateManager getStateManager() {
        if (stateManager == null) {
            stateManager = new StateManager();
        }
        return stateManager;
    }

    public static synchronized PushManager getPushManager() {
        if (pushManager == null) {
            pushManager = new PushManager();
        }
        return pushManager;
    }

    public static synchronized Logger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public static synchronized Application.ActivityLifecycleCallbacks getLifeCycleManager() {
        if (lifeCycleManager == null) {
            lifeCycleManager = new LifeCycleManager();
        }
        return lifeCycleManager;
    }
}
