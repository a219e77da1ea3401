package com.velbelix.tv.media.presentation.screen

import kotlinx.coroutines.flow.StateFlow

/**
 * The connectivity flows the view models read: internet reachability and whether the offline
 * dialog is due.
 */
object InternetConnectivityManager {
    val isInternetAvailable: StateFlow<Boolean> get() = InternetAvailableSource()
    val networkErrorFlow: StateFlow<Boolean> get() = OfflineDialogFlowProvider()
}
