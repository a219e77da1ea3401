// Stand-in for the push/analytics SDK's tracked-screen entry (com.obsalio.TrackedView), which is not
// served here: a screen path and the short code it is reported under.
package com.obsalio;

public class TrackedView {
    private String path;
    private String shortCode;

    public String getPath() {
        return path;
    }

    public String getShortCode() {
        return shortCode;
    }
}
