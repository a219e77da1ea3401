/*
 * Publishes the given station to the view model's current-station flow.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.domain.model.resp.Station

suspend fun emitCurrentStation(viewModel: MainViewModel, station: Station) {
    viewModel._currentStation.emit(station)
}
