// Stand-in for the Facebook SDK's CallbackManager implementation (com.facebook), which is not served
// here: holds the login callback LoginManager.registerCallback put on it.
package com.facebook;

import com.facebook.login.LoginResult;

public final class CallbackManagerImpl implements CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public FacebookCallback<LoginResult> getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }
}
