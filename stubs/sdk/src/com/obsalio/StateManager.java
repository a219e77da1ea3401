// Stand-in for the push/analytics SDK's state holder (com.obsalio.StateManager), which is not served
// here. There is no SDK server to send an app config, so it holds the default one.
package com.obsalio;

public class StateManager {
    private final AppConfig appConfig = new AppConfig();

    public AppConfig getAppConfig() {
        return appConfig;
    }
}
