// Stand-in for the push/analytics SDK's app config (com.obsalio.AppConfig), which is not served
// here. The default config: not a test device, no tracked views or actions.
package com.obsalio;

import java.util.List;

public class AppConfig {
    private boolean testDevice;
    private List<TrackedView> trackedViews;
    private List<TrackedAction> trackedActions;

    public boolean isTestDevice() {
        return testDevice;
    }

    /** The screens to report, or null when none are configured. */
    public List<TrackedView> getTrackedViews() {
        return trackedViews;
    }

    /** The view actions to report, or null when none are configured. */
    public List<TrackedAction> getTrackedActions() {
        return trackedActions;
    }
}
