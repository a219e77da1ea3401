/*
 * Declares podcast and news calls that return the raw ResponseBody. The caller must parse and
 * close it, and a non-2xx status throws HttpException.
 */
package com.velbelix.tv.data.api

import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface PodcastApi {

    @PUT("mobile.functions.php")
    suspend fun getPodcasts(@Body req: GetPodcastRequest): ResponseBody

    @GET("mobile.functions.php")
    suspend fun getNews(@Query("command") command: String, @Query("show_id") showId: String): ResponseBody
}
