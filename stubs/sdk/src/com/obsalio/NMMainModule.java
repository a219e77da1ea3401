// Stand-in for the push/analytics SDK's start-up module (com.obsalio.NMMainModule), which is not
// served here. Builds the SDK's parts once; the stand-in's parts need no context of their own.
package com.obsalio;

import android.content.Context;

public final class NMMainModule {

    private NMMainModule() {
    }

    public static void initializeDI(Context context) {
        NMSDKModule.getLogger();
        NMSDKModule.getStateManager();
        NMSDKModule.getRequestSender();
        NMSDKModule.getPushManager();
        NMSDKModule.getLifeCycleManager();
    }
}
