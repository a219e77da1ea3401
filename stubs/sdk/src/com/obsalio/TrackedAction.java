// Stand-in for the push/analytics SDK's tracked-action entry (com.obsalio.TrackedAction), which is
// not served here: a view-action path and the short code it is reported under.
package com.obsalio;

public class TrackedAction {
    private String path;
    private String shortCode;

    public String getPath() {
        return path;
    }

    public String getShortCode() {
        return shortCode;
    }
}
