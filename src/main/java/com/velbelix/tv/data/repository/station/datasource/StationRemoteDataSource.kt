/*
 * Contract for the remote station source: the station list fetched directly or from cache, plus a
 * current-song lookup. Each is returned as a Flow of non-null responses.
 */
package com.velbelix.tv.data.repository.station.datasource

import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.song.GetCurrentSongResp
import kotlinx.coroutines.flow.Flow

interface StationRemoteDataSource {
    suspend fun getStations(req: GetStationListReq): Flow<GetStationsResp>

    suspend fun getStationsFromCache(req: GetStationListReq): Flow<GetStationsResp>

    suspend fun getCurrentSong(req: GetCurrentSongReq): Flow<GetCurrentSongResp>

}
