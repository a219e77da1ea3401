// Stand-in for the push/analytics SDK's push button (com.obsalio.ObsalioInteractiveAction), which is
// not served here. PushObjectParser reads these from the push's extras (JSON, by Gson).
package com.obsalio;

public class ObsalioInteractiveAction {
    private String id;
    private String customJson;

    public String getId() {
        return id;
    }

    public String getCustomJson() {
        return customJson;
    }
}
