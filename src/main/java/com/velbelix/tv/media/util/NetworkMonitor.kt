/*
 * Keeps process-wide connectivity state in two StateFlows. initialize seeds them from a one-off
 * check and then registers a default-network callback that keeps them current. Until initialize
 * runs, they read online with no warning. unregisterNetworkCallback drops the callback and the
 * manager reference, so it can be called again without effect.
 */
package com.velbelix.tv.media.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.velbelix.tv.media.extension.isConnectedToInternet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Follows the default network: whether the internet is reachable, and whether the offline warning
 * is due (raised when the network is lost, cleared when it comes back or the user dismisses it).
 */
object NetworkMonitor {
    /**
     * Starts true, so readers see the app as online before initialize runs.
     */
    private val internetAvailable = MutableStateFlow(true)
    private val _showOfflineDialog = MutableStateFlow(false)
    val showOfflineDialog: StateFlow<Boolean> = _showOfflineDialog
    private var connectivityManager: ConnectivityManager? = null

    /**
     * These callbacks may run off the main thread. Assigning a MutableStateFlow value is
     * thread-safe.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            internetAvailable.value = true
            _showOfflineDialog.value = false
        }

        override fun onLost(network: Network) {
            // Losing the default network raises the warning again, even after the user dismissed
            // an earlier one.
            internetAvailable.value = false
            _showOfflineDialog.value = true
        }
    }

    fun initialize(context: Context) {
        val connected = context.isConnectedToInternet()
        internetAvailable.value = connected
        _showOfflineDialog.value = !connected
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // Registering may call onAvailable right away when a network exists, which overwrites the
        // seeded values.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    fun isInternetAvailable(): StateFlow<Boolean> = internetAvailable

    fun dismissOfflineWarning() {
        _showOfflineDialog.value = false
    }

    fun unregisterNetworkCallback() {
        // runCatching keeps an exception from unregistering from stopping the reference being
        // cleared on the next line.
        runCatching { connectivityManager?.unregisterNetworkCallback(networkCallback) }
        connectivityManager = null
    }
}
