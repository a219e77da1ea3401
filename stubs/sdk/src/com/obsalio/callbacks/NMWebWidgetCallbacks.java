// Stand-in for the push/analytics SDK's web widget callback interface
// (com.obsalio.callbacks.NMWebWidgetCallbacks), which is not served here. The app registers one
// through ObsalioConfiguration.
package com.obsalio.callbacks;

public interface NMWebWidgetCallbacks {
    void onDeeplinkTriggered(String deeplink);

    void onOpenUrlTriggered(String url);

    void onWebWidgetShown(String webWidget);

    void onWebWidgetDismiss(String webWidget);
}
