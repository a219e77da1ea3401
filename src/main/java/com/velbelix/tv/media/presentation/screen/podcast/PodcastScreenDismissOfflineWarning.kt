package com.velbelix.tv.media.presentation.screen.podcast

import com.velbelix.tv.media.util.NetworkMonitor

/**
 * Shared callback for dismissing offline warning
 */
internal object PodcastScreenDismissOfflineWarning: Function0<Unit> {
    /**
     * Dismisses the offline warning through the shared NetworkMonitor.
     */
    override fun invoke() {
        NetworkMonitor.dismissOfflineWarning()
    }
}
