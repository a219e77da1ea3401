/*
 * Records the update URL that the force-update checker reports in the view model.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.media.config.ForceUpdateChecker

class ForceUpdateNeededListener(
    private val model: MainViewModel,
) : ForceUpdateChecker.OnUpdateNeededListener {
    override fun onUpdateNeeded(updateUrl: String) {
        with(model) {
            // A null URL is ignored, so the previous value stays in place.
            updateUrl?.let { _forceUpdateNeedUrl.value = it }
        }
    }
}
