/*
 * Declares two discovery lookups, one for live items and one for shows. Each takes its own request
 * object and returns a StateFlow holding a nullable response.
 */
package com.velbelix.tv.domain.repository

import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import kotlinx.coroutines.flow.StateFlow

interface DiscoverRepository {
    suspend fun getLive(req: GetLiveReq): StateFlow<GetLivesResp?>
    suspend fun getShows(req: GetShowReq): StateFlow<GetShowResp?>
}
