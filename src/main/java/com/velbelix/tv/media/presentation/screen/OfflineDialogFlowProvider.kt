/*
 * Supplies the flow that decides whether the offline dialog is shown. On API 24 and up this is the
 * network monitor's flow.
 */
package com.velbelix.tv.media.presentation.screen

import android.os.Build

import com.velbelix.tv.media.util.NetworkMonitor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object OfflineDialogFlowProvider: Function0<StateFlow<Boolean>>{
    override fun invoke(): StateFlow<Boolean> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkMonitor.showOfflineDialog
        } else {
            // A new flow is built on each call and never changes.
            MutableStateFlow(false) // Don't show dialog if API < 24
        }

    }
}
