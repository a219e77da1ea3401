// Stand-in for the Adjust attribution SDK's entry point (com.adjust.sdk.Adjust), which is not served
// here. There is no attribution service, so each call is recorded in calls, in order, and the
// config given to initSdk is kept.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {

    /** "initSdk", "onResume" and "onPause" for each call made, oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The config passed to the last initSdk call. */
    public static AdjustConfig config;

    private Adjust() {
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        calls.add("initSdk");
    }

    public static void onResume() {
        calls.add("onResume");
    }

    public static void onPause() {
        calls.add("onPause");
    }
}
