/*
 * Reads force-update settings from Firebase Remote Config and calls the listener with the update
 * URL when the server says an update is required and its version is newer than the app's. Callers
 * go through with(appVersion), optionally set a listener on the returned Builder, then call
 * check(), which builds a checker and runs it. check() suspends on the settings and fetch tasks.
 * Until fetched values are activated, reads fall back to the defaults registered at the start of
 * check().
 */
package com.velbelix.tv.media.config

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.tasks.await

class ForceUpdateChecker(
    private val appVersion: String,
    private val onUpdateNeededListener: OnUpdateNeededListener?
) {

    interface OnUpdateNeededListener {
        fun onUpdateNeeded(updateUrl: String)
    }

    /**
     * Defaults are set without awaiting, then settings and fetchAndActivate are awaited in that
     * order. Only a true result from fetchAndActivate leads on to the update check; a false result
     * just logs.
     */
    suspend fun check() {

        val remoteConfig = FirebaseRemoteConfig.getInstance()


        // Limits fetches to once an hour; inside that window the fetch is served from the cached
        // config.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()



        remoteConfig.setDefaultsAsync(
            hashMapOf(
                KEY_UPDATE_REQUIRED to "false",
                KEY_CURRENT_VERSION to "5.0.4",
                KEY_UPDATE_URL to "https://play.google.com/store/apps/details?id=com.velbelix.media"
            )
        )


         remoteConfig.setConfigSettingsAsync(configSettings).await()

         if (remoteConfig.fetchAndActivate().await()){
             // toBoolean is true only for "true" in any case, so any other value, such as "1" or
             // "yes", counts as false.
             val isUpdateRequired =  try {
                 remoteConfig.getString(KEY_UPDATE_REQUIRED).toBoolean()
             } catch (e: Exception) {
                   false
             }

             Log.e(TAG, "isUpdateRequired: $isUpdateRequired")

             if (isUpdateRequired) {
                 // Versions are compared part by part as integers, so 5.0.10 is below 5.1.0
                 val currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION).split(".").map { it.toIntOrNull() }
                 val appUpdatedVersion = appVersion.split(".").map { it.toIntOrNull() }
                 val updateUrl = remoteConfig.getString(KEY_UPDATE_URL)

                 // If any part of either version is not an integer, for example "5.0-beta", no
                 // callback fires.
                 if (null !in currentVersion && null !in appUpdatedVersion) {
                     // Fires only when the remote version is strictly above the app's: remote
                     // 5.0.4 against app 5.0.3 notifies, while equal versions do not.
                     if (isNewer(currentVersion.filterNotNull(), appUpdatedVersion.filterNotNull())) {
                         onUpdateNeededListener?.onUpdateNeeded(updateUrl)
                     }
                 }
             }
         }else{
             Log.e(TAG, "Fetch failed")
         }

    }


    /**
     * Collects the optional listener before running the check; without one, the check still runs
     * but nobody is told.
     */
    class Builder(private val appVersion: String) {

        private var onUpdateNeededListener: OnUpdateNeededListener? = null

        fun onUpdateNeeded(listener: OnUpdateNeededListener): Builder {
            this.onUpdateNeededListener = listener
            return this
        }

        /**
         * Builds a new checker on each call, so repeated checks share no state beyond the Remote
         * Config singleton.
         */
        suspend fun check() {
            ForceUpdateChecker(appVersion, onUpdateNeededListener).check()
        }
    }

    companion object {

        private const val TAG = "ForceUpdateChecker"
        const val KEY_UPDATE_REQUIRED = "force_update_required"
        const val KEY_CURRENT_VERSION = "force_update_current_version"
        const val KEY_UPDATE_URL = "force_update_url"

        fun with(appVersion: String): Builder {
            return Builder(appVersion)
        }

        /** Whether [version] is above [than], part by part; a missing part counts as 0. */
        fun isNewer(version: List<Int>, than: List<Int>): Boolean =
            ((0 until maxOf(version.size, than.size))
                .map { version.getOrElse(it) { 0 }.compareTo(than.getOrElse(it) { 0 }) }
                .firstOrNull { it != 0 } ?: 0) > 0
    }
}
