/*
 * Runs the force-update check for the app version, with a listener that stores any update URL.
 */
package com.velbelix.tv.media.presentation.screen

import android.util.Log
import com.velbelix.tv.media.config.ForceUpdateChecker

private suspend fun checkForceUpdate(
    appVersion: String,
    model: MainViewModel,
) {
    try {
        ForceUpdateChecker
            .with(appVersion)
            .onUpdateNeeded(ForceUpdateNeededListener(model))
            .check()
    } catch (ex: Exception) {
        // Failures are logged and not rethrown; a null message is logged as the text "null".
        Log.e("Force update checker ", ex.message.toString())
    }
}
