/*
 * Sends a station list request unchanged to the station repository and returns its StateFlow of
 * nullable station responses.
 */
package com.velbelix.tv.domain.usecase.stations

import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.repository.StationRepository
import kotlinx.coroutines.flow.StateFlow

class GetAllStationUseCase(
    private val stationRepository: StationRepository
) {
    /**
     * Because this invoke suspends, it must be called from a coroutine.
     */
    suspend operator fun invoke(req: GetStationListReq): StateFlow<GetStationsResp?> {
        return stationRepository.getStations(req)
    }
}
