/*
 * Serves show and live listings to the domain layer by passing each request unchanged to the
 * injected remote data source and returning that source's StateFlow.
 */
package com.velbelix.tv.data.repository.discover

import com.velbelix.tv.data.repository.discover.datasource.DiscoverRemoteDataSource
import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import com.velbelix.tv.domain.repository.DiscoverRepository
import kotlinx.coroutines.flow.StateFlow

class DiscoverRepositoryImpl(val discoverRemoteDataSource: DiscoverRemoteDataSource)
    : DiscoverRepository {
    /**
     * The flow's value is nullable, so collectors must handle a null response.
     */
    override suspend fun getShows(req: GetShowReq): StateFlow<GetShowResp?> {
        return discoverRemoteDataSource.getShow(req)
    }

    /**
     * Maps the domain name getLive onto the source's getLives method.
     */
    override suspend fun getLive(req: GetLiveReq): StateFlow<GetLivesResp?> {
        return discoverRemoteDataSource.getLives(req)
    }
}
