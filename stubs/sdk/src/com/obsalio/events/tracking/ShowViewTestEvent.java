// Stand-in for the push/analytics SDK's test-device screen-view event (com.obsalio.events.tracking),
// which is not served here: any screen, sent with its full path.
package com.obsalio.events.tracking;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ShowViewTestEvent extends ObsalioEvent {
    private static final String EVENT_CODE = "show_view_test";

    @SerializedName("path")
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String eventCode() {
        return EVENT_CODE;
    }
}
