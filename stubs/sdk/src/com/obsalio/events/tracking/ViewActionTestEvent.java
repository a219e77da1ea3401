// Stand-in for the push/analytics SDK's test-device view-action event
// (com.obsalio.events.tracking), which is not served here: any view action, sent with its full path.
package com.obsalio.events.tracking;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ViewActionTestEvent extends ObsalioEvent {
    private static final String EVENT_CODE = "view_action_test";

    @SerializedName("actionType")
    private ViewActionType actionType;
    @SerializedName("path")
    private String path;

    public void setActionType(ViewActionType actionType) {
        this.actionType = actionType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
