package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.req.GetStationListReq

internal class DiscoverViewModelFetchStations(
    private val model: DiscoverViewModel,
    private val req: GetStationListReq,
) {
    suspend operator fun invoke() {
        val stationFlow = model.stationUseCase.getAllStationUseCase.invoke(req)
        // The current value is emitted as is, including null, with no result check.
        model._stationsResponse.emit(stationFlow.value)
    }
}
