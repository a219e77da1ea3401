/*
 * Requests all stations through the use case on the caller's coroutine, then switches to the main
 * dispatcher to give the outcome to the listener.
 */
package com.velbelix.common.media

import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.domain.model.req.GetStationListReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports success only with a response value; only non-null results replace
 * StationManager.lastStationResp.
 */
internal suspend fun MyLifecycleAwareClass.fetchStationsWork() {
    val stationReq = GetStationListReq()
    val response = stationUseCase.getAllStationUseCase(stationReq)
    val stationResp = response.value
    if (stationResp != null) {
        // A null result keeps the earlier cached response rather than clearing it.
        StationManager.lastStationResp = stationResp
    }
    withContext(Dispatchers.Main) {
        listener.allSongPlaylistInfoCompleted(stationResp != null, response.value)
    }
}
