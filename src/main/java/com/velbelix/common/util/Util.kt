/*
 * Groups stateless helpers for hiding the keyboard, comparing Bundles deeply, matching episode ids
 * against ShowType and classifying the device. getDeviceType also reads the mutable
 * isAndroidAutoConnected flag, so code that sets that flag changes later results.
 */
package com.velbelix.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import com.velbelix.tv.media.presentation.screen.home.ShowType

object Util {

    private const val DEVICE_TYPE_PHONE = "welranix_android_phone"
    private const val DEVICE_TYPE_TABLET = "welranix_android_tablet"
    private const val DEVICE_TYPE_TV = "welranix_android_tv"
    private const val DEVICE_TYPE_AUTO = "welranix_android_auto"

    /**
     * Set from outside this object; when true it overrides every other check in getDeviceType.
     */
    var isAndroidAutoConnected = false

    fun hideKeyboard(activity: Activity?) {
        if (activity != null) {
            val imm: InputMethodManager =
                activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Both null are equal, and one null or different sizes are not. Nested Bundles recurse, and
     * other values compare with equals. Because the sizes match and every key of bundle1 is
     * checked, a key mapped to null matches only if bundle2 also contains that key.
     */
    fun bundleEquals(bundle1: Bundle?, bundle2: Bundle?): Boolean {
        if (bundle1 == null && bundle2 == null) {
            return true
        }
        if (bundle1 == null || bundle2 == null) {
            return false
        }
        if (bundle1.size() != bundle2.size()) {
            return false
        }
        for (key in bundle1.keySet()) {
            val value1 = bundle1[key]
            val value2 = bundle2[key]
            when {
                value1 is Bundle && value2 is Bundle -> {
                    if (!bundleEquals(value1, value2)) return false
                }
                value1 == null -> if (!(value2 == null && bundle2.containsKey(key))) return false
                value1 != value2 -> return false
            }
        }
        return true
    }

    fun isNewsEpisode(episodeId: Int): Boolean {
        return ShowType.entries.any { it.id == episodeId }
    }

    private fun isTablet(): Boolean {
        // The mask keeps only the size bits, so large and xlarge screens count as tablets; the
        // system resources are used, not a context's.
        return (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private fun isTV(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    fun getDeviceType(context: Context): String {
        // The order sets precedence: Auto, then leanback TV, then tablet, else phone, so a
        // large-screen TV still reports TV.
        val type = when {
            isAndroidAutoConnected -> DEVICE_TYPE_AUTO
            isTV(context) -> DEVICE_TYPE_TV
            isTablet() -> DEVICE_TYPE_TABLET
            else -> DEVICE_TYPE_PHONE
        }
        Log.d("DeviceTypeLog", "Selected type: $type")
        return type
    }

}
