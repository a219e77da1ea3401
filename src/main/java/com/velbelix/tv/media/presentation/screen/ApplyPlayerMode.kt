/*
 * Publishes the mode to the view model, then mirrors it onto the shared connection's playerMode.
 */
package com.velbelix.tv.media.presentation.screen

import android.util.Log

import com.velbelix.common.common.MusicServiceConnectionManager

suspend fun applyPlayerMode(viewModel: MainViewModel, playerMode: PlayerMode) {
    Log.e("#TAGG", playerMode.toString())
    viewModel._playerMode.emit(playerMode)
    MusicServiceConnectionManager.instance.connection.playerMode.value = playerMode
}
