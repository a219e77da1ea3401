package com.velbelix.tv.media.presentation.screen.podcast

import com.velbelix.tv.media.util.NetworkMonitor

/**
 * Alternative shared callback for dismissing offline warning
 */
internal object PodcastScreenDismissOfflineWarningAlt : Function0<Unit> {
    /**
     * Does the same as PodcastScreenDismissOfflineWarning: it dismisses the offline warning.
     */
    override fun invoke() {
        NetworkMonitor.dismissOfflineWarning()
    }
}
