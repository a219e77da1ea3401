// Stand-in for the ad service's AdRequest and its Builder (com.google.android.gms.ads), which are
// not served here. The app builds a plain request with no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
