/*
 * Defines the remote contract for discovery data: each suspending call takes a request object and
 * returns a StateFlow whose current value may be null.
 */
package com.velbelix.tv.data.repository.discover.datasource

import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import kotlinx.coroutines.flow.StateFlow

interface DiscoverRemoteDataSource {
    suspend fun getShow(req: GetShowReq): StateFlow<GetShowResp?>
    suspend fun getLives(req: GetLiveReq): StateFlow<GetLivesResp?>
}
