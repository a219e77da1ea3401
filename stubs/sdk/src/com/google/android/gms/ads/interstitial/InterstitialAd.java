// Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads.interstitial), which is
// not served here. Nothing loads: load answers through onAdFailedToLoad (posted on the main looper,
// as the service answers asynchronously) with a no-fill LoadAdError, so no InterstitialAd is made.
// Each request's ad unit is kept in requestedAdUnits, in order, for tests to read.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class InterstitialAd {

    /** The ad unit of every load request, oldest first. */
    public static final List<String> requestedAdUnits = Collections.synchronizedList(new ArrayList<>());

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        requestedAdUnits.add(adUnitId);
        final LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                "No ad service: no ad for " + adUnitId, "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
