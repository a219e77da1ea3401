/*
 * Defines two GET calls on the mobile script that fetch live entries and shows for a group.
 * Neither command has a default, so callers must supply it, and each result needs a success check.
 */
package com.velbelix.tv.data.api

import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscoverApi {
    @GET("mobile.functions.php")
    suspend fun getLives(
        @Query("command") command: String,
        @Query("group_id") groupId: String
    ): Response<GetLivesResp>

    @GET("mobile.functions.php")
    suspend fun getShows(
        @Query("command") command: String,
        @Query("group_id") groupId: String
    ): Response<GetShowResp>
}
