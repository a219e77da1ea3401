/*
 * Context and Configuration helpers for reading the app version, checking the active network,
 * testing orientation and sharing a URL. Both network checks return false when there is no active
 * network or no capabilities for it. The share helper logs one analytics event to Firebase and
 * Obsalio before the system chooser opens.
 */
package com.velbelix.tv.media.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsalio.Obsalio
import com.velbelix.common.model.analytics.KMGShareEvent

fun Context.getAppVersion(): String {
    return try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val version = pInfo.versionName ?: ""
        // Strips every ASCII letter and hyphen, so "2.3.1-beta" becomes "2.3.1". A null
        // versionName yields an empty string.
        version.replace(Regex("[a-zA-Z]|-"), "")
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("Packagename", e.message ?: "Package name not found")
        ""
    }
}

fun Context.isWifiConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only the Wi-Fi transport is checked, so a Wi-Fi link without internet access still returns
    // true.
    return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
}

fun Configuration.isLandscape(): Boolean {
    return Configuration.ORIENTATION_LANDSCAPE == orientation
}

/**
 * The share event is logged to Firebase and Obsalio before the chooser opens, whether or not the
 * user then shares.
 */
fun Context.shareUrl(url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, url)
    intent.type = "text/plain"

    val kmgShareEvent = KMGShareEvent()



    val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    kmgShareEvent.logShareEventFirebase(firebaseAnalytics)
    Obsalio.sendEvent(kmgShareEvent)
    Log.e("KMGEVENT", "$kmgShareEvent")
    // createChooser shows the system picker every time, even when a default text/plain handler is
    // set.
    startActivity(Intent.createChooser(intent, "Share via"))

}



fun Context.isConnectedToInternet(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

    // This tests only that the network claims internet capability, on any transport. It does not
    // check that the connection has been validated.
    return activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
