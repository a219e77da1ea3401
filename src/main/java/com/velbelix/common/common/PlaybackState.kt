/*
 * Lists the player's states as a sealed hierarchy; only Playing carries data, an optional
 * PlayerData, while every other state is a singleton object.
 */
package com.velbelix.common.common

import com.velbelix.common.model.PlayerData

sealed class PlaybackState {
    data object None : PlaybackState()
    data class Playing(val playerData: PlayerData? = null) : PlaybackState()
    data object Paused : PlaybackState()
    data object Loading : PlaybackState()
    data object Stopped : PlaybackState()
    data object Error : PlaybackState()
}
