/*
 * Takes no arguments and returns the station repository's getStationsFromDb StateFlow.
 */
package com.velbelix.tv.domain.usecase.stations

import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.repository.StationRepository
import kotlinx.coroutines.flow.StateFlow

class GetStationFromDbUse(
    private val stationRepository: StationRepository
) {
    /**
     * The flow's value is nullable, so observers must handle null before they read any stations.
     */
    suspend operator fun invoke(): StateFlow<GetStationsResp?> {
        return stationRepository.getStationsFromDb()
    }
}
