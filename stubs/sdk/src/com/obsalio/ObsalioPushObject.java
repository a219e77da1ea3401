// Stand-in for the push/analytics SDK's push message (com.obsalio.ObsalioPushObject), which is not
// served here. PushObjectParser builds one from a push intent's extras.
package com.obsalio;

import java.util.ArrayList;
import java.util.List;

public class ObsalioPushObject {
    private final String pushId;
    private final String deepLink;
    private String customJson;
    private String actionId;
    private final ObsalioPushStyle pushStyle;
    private final List<ObsalioInteractiveAction> interactiveActions;

    public ObsalioPushObject(String pushId, String deepLink, String customJson, ObsalioPushStyle pushStyle,
                             List<ObsalioInteractiveAction> interactiveActions) {
        this.pushId = pushId;
        this.deepLink = deepLink;
        this.customJson = customJson;
        this.pushStyle = pushStyle;
        this.interactiveActions = interactiveActions != null ? interactiveActions : new ArrayList<>();
    }

    public String getPushId() {
        return pushId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public ObsalioPushStyle getPushStyle() {
        return pushStyle;
    }

    /** The push's buttons, in the order shown; empty when it has none. */
    public List<ObsalioInteractiveAction> getInteractiveActions() {
        return interactiveActions;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
