/*
 * Toggles the station favorite only when currentStationId parses as an integer.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.model.PlayerData

suspend fun toggleFavorite(viewModel: MainViewModel, playerData: PlayerData) {
    playerData.currentStationId?.toIntOrNull()?.let { viewModel.toggleFavoriteStation(playerData) }
}
