// Stand-in for the push/analytics SDK's entry point (com.obsalio.Obsalio), which is not served
// here. Keeps the configuration and callbacks the app registers and records what the app hands
// over: every event sent (with its Gson form) and every user update, in lists tests can read.
package com.obsalio;

import com.obsalio.callbacks.NMPushActionCallbacks;
import com.obsalio.callbacks.NMWebWidgetCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Obsalio {

    /** The push callbacks from the configuration given to init; push intents are handed to them. */
    public static NMPushActionCallbacks nmPushActionCallbacks;
    public static NMWebWidgetCallbacks nmWebWidgetCallbacks;
    public static ObsalioConfiguration configuration;
    public static boolean popupPresentationEnabled;

    /** Every event sent, oldest first: the app's through sendEvent and the SDK's own tracking events. */
    public static final List<ObsalioEvent> sentEvents = Collections.synchronizedList(new ArrayList<>());
    /** The Gson form of each event in sentEvents, at the same index. */
    public static final List<String> sentEventsJson = Collections.synchronizedList(new ArrayList<>());
    /** Every user passed to updateUser, oldest first. */
    public static final List<ObsalioUser> updatedUsers = Collections.synchronizedList(new ArrayList<>());

    private Obsalio() {
    }

    public static void init(ObsalioConfiguration config) {
        configuration = config;
        nmPushActionCallbacks = config.nmPushActionCallbacks;
        nmWebWidgetCallbacks = config.nmWebWidgetCallbacks;
        NMMainModule.initializeDI(config.context);
    }

    public static void enablePopupPresentation() {
        popupPresentationEnabled = true;
    }

    public static void sendEvent(ObsalioEvent event) {
        NMSDKModule.getRequestSender().sendEvent(event);
    }

    public static void updateUser(ObsalioUser user) {
        updatedUsers.add(user);
    }
}
