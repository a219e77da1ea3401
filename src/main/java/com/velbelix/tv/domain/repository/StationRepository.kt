/*
 * Declares station queries that return nullable StateFlows: the current song for a request, a
 * station list for a request, and a station list fetched without any request. Both list calls
 * yield the same GetStationsResp type.
 */
package com.velbelix.tv.domain.repository

import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.song.GetCurrentSongResp
import kotlinx.coroutines.flow.StateFlow

interface StationRepository {
    suspend fun getCurrentSong(req: GetCurrentSongReq): StateFlow<GetCurrentSongResp?>
    suspend fun getStations(req: GetStationListReq): StateFlow<GetStationsResp?>
    suspend fun getStationsFromDb(): StateFlow<GetStationsResp?>
}
