// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager), which is not served
// here: the sign-in service. logIn signs in the stand-in's one Facebook user: it completes, posted
// on the main looper as the real sign-in answers later, with onSuccess and an AccessToken whose
// token is STAND_IN_TOKEN (the stand-in API server maps that token to its Facebook user), through
// the callback registered on the same CallbackManager by the time the answer is delivered.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    public static final String STAND_IN_TOKEN = "stand-in-facebook-token";

    private static LoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logIn(ActivityResultRegistryOwner owner, final CallbackManager callbackManager, Collection<String> permissions) {
        handler.post(() -> {
            FacebookCallback<LoginResult> callback = ((CallbackManagerImpl) callbackManager).getLoginCallback();
            if (callback != null) {
                callback.onSuccess(new LoginResult(new AccessToken(STAND_IN_TOKEN)));
            }
        });
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).setLoginCallback(callback);
    }
}
