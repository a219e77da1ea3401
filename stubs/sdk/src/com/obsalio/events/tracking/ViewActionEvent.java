// Stand-in for the push/analytics SDK's view-action event (com.obsalio.events.tracking), which is
// not served here: a tracked view action, sent under its configured short code.
package com.obsalio.events.tracking;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ViewActionEvent extends ObsalioEvent {
    @SerializedName("actionType")
    private ViewActionType actionType;
    @SerializedName("code")
    private String code;

    public void setActionType(ViewActionType actionType) {
        this.actionType = actionType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String eventCode() {
        return code;
    }
}
