// Stand-in for the ad service's LoadAdError (com.google.android.gms.ads), which is not served here:
// why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** No ad service is reachable, so no ad is ever filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
