/*
 * Fetches show and live listings from DiscoverApi and returns each result in a new StateFlow
 * holding one value. Both methods pass the request's command and groupId to the API and wrap the
 * response body. Any exception is printed and replaced by a default-constructed response, so
 * callers get either the body, which may be null, or an empty response object.
 */
package com.velbelix.tv.data.repository.discover.interactor

import com.velbelix.tv.data.api.DiscoverApi
import com.velbelix.tv.data.repository.discover.datasource.DiscoverRemoteDataSource
import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DiscoverDataRemoteInteractor(private val discoverApi: DiscoverApi) :
    DiscoverRemoteDataSource {

    override suspend fun getShow(getShowReq: GetShowReq): StateFlow<GetShowResp?> {
        try {

            val showsResponseBody = discoverApi.getShows(getShowReq.command, getShowReq.groupId)

            return MutableStateFlow(showsResponseBody.body())

        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        // Reached only after an exception, never after a successful call.
        return  MutableStateFlow(GetShowResp())
    }

    override suspend fun getLives(getLiveReq: GetLiveReq): StateFlow<GetLivesResp?> {
        try {

            val livesResponseBody = discoverApi.getLives(getLiveReq.command, getLiveReq.groupId)

            return MutableStateFlow(livesResponseBody.body())

        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        return  MutableStateFlow(GetLivesResp())
    }
}
