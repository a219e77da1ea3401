/*
 * Helpers for checking connectivity and for a loose pattern check of URL strings.
 */
package com.obsalio

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NMNetworkUtil {

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Online means the active network has a cellular or Wi-Fi transport; no active network, or
        // only other transports, gives false.
        capabilities?.let {
            return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
        }
        return false
    }

    private val urlRegex = "^https?://(www.)?[a-zA-Z0-9@:%.+~#?&/=]{2,256}.[a-z]{2,6}(\\b([-a-zA-Z0-9@:%+~#?&/=]*)?)?".toRegex()

    fun isValidUrl(potentialUrl: String?): Boolean {
        if (potentialUrl == null) {
            return false
        }

        return urlRegex.matches(potentialUrl)
    }
}
