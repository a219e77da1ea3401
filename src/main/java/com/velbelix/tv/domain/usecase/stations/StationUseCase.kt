/*
 * Groups the three station use cases so that callers can inject all of them through one holder.
 */
package com.velbelix.tv.domain.usecase.stations

class StationUseCase(
    val getAllStationUseCase: GetAllStationUseCase,
    val getCurrentSongUseCase: GetCurrentSongUseCase,
    val getStationFromDbUse: GetStationFromDbUse
)
