// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken), which is not served here:
// the token the app hands to its own API server.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
