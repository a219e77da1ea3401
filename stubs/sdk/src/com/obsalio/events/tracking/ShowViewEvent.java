// Stand-in for the push/analytics SDK's screen-view event (com.obsalio.events.tracking), which is
// not served here: a tracked screen, sent under its configured short code.
package com.obsalio.events.tracking;

import com.google.gson.annotations.SerializedName;
import com.obsalio.ObsalioEvent;

public class ShowViewEvent extends ObsalioEvent {
    @SerializedName("code")
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String eventCode() {
        return code;
    }
}
