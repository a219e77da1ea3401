package com.velbelix.common.common

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads one interstitial and shows it as soon as it arrives; showing needs an Activity, so an
 * application context only loads and logs.
 */
class MobileAd(private val appContext: Context) {

    private var interstitialAd: InterstitialAd? = null
    /**
     * Guards against a second show while one is on screen; every exit path from showing must reset
     * it to false.
     */
    var isAdShowing = false // این پرچم از نمایش همزمان جلوگیری می‌کند

    fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        // Each call starts a fresh request; a later load replaces the stored ad and triggers
        // another show attempt.
        InterstitialAd.load(appContext, "/58225273/android_app_full_screen", adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                Log.d("AdMob", "Interstitial ad loaded successfully.")
                showInterstitialAd() // بلافاصله بعد از لود، نمایش داده می‌شود
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                Log.d("AdMob", "Interstitial ad failed to load.")
            }
        })
    }

    private fun showInterstitialAd() {
        if (interstitialAd != null && !isAdShowing) {
            // Set before show so a load finishing during display is turned away by the check
            // above.
            isAdShowing = true // قبل از نمایش، پرچم را فعال می‌کنیم
            if (interstitialAd != null) {
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        interstitialAd = null
                        isAdShowing = false // بعد از بسته شدن، پرچم را غیرفعال می‌کنیم
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        interstitialAd = null
                        isAdShowing = false // در صورت خطا نیز پرچم را غیرفعال می‌کنیم
                    }
                }

                // The ad is shown only when the context passed to the constructor is itself an
                // Activity.
                if (appContext is Activity) {
                    interstitialAd?.show(appContext)
                } else {
                    Log.e("AdMob", "Context is not an Activity. Cannot show interstitial ad.")
                    isAdShowing = false // اگر نمایش ممکن نبود، پرچم را فوراً غیرفعال می‌کنیم
                }
            } else {
                Log.d("AdMob", "Ad was not ready to be shown.")
            }
        }
    }

    /**
     * Detaching the callback stops dismissal events from touching this object after teardown; the
     * flag is reset so a new load can show again.
     */
    fun onDestroy() {
        // پاک‌سازی callback هنگام تخریب Activity
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        isAdShowing = false
    }
}
