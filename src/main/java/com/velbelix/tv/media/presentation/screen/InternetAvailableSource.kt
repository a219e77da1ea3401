/*
 * Supplies a flow that tells whether the internet is available.
 */
package com.velbelix.tv.media.presentation.screen

import android.os.Build
import com.velbelix.tv.media.util.NetworkMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object InternetAvailableSource : () -> StateFlow<Boolean> {
    override fun invoke(): StateFlow<Boolean> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            MutableStateFlow(true)
        } else {
            NetworkMonitor.isInternetAvailable()
        }
}
