/*
 * Each call is passed straight to one of two injected interactors. Station lists and current-song
 * lookups go to the remote source, and the stored station list comes from the local source. No
 * caching or merging happens here, so callers receive the interactor's StateFlow as is.
 */
package com.velbelix.tv.data.repository.station

import com.velbelix.tv.data.repository.station.interactor.StationLocalDataSourceInteractor
import com.velbelix.tv.data.repository.station.interactor.StationRemoteDataSourceInteractor
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.song.GetCurrentSongResp
import com.velbelix.tv.domain.repository.StationRepository
import kotlinx.coroutines.flow.StateFlow

class StationRepositoryImpl(
    private val remoteDataSource: StationRemoteDataSourceInteractor,
    private val localDataSource: StationLocalDataSourceInteractor,
) : StationRepository {

    override suspend fun getStations(
        req: GetStationListReq,
    ): StateFlow<GetStationsResp?> {
        return remoteDataSource.getStations(req)
    }

    override suspend fun getStationsFromDb(): StateFlow<GetStationsResp?> {
        // The flow holds a value only if StationManager has a stored response with a non-empty
        // station map; otherwise it stays null.
        return localDataSource.getStationResp()
    }

    override suspend fun getCurrentSong(req: GetCurrentSongReq): StateFlow<GetCurrentSongResp?> {
        return remoteDataSource.getCurrentSong(req)
    }
}
