/*
 * Declares station list, song info and playlist calls on the mobile script, each returning a raw
 * ResponseBody the caller must parse and close. List and playlist requests travel as PUT bodies.
 */
package com.velbelix.tv.data.api

import com.velbelix.tv.domain.model.req.GetPlayListReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface StationApi {

    @PUT("mobile.functions.php")
    suspend fun getStationsList (@Body req: GetStationListReq): ResponseBody

    /**
     * Retrofit leaves a null stationId out of the URL entirely.
     */
    @GET("mobile.functions.php")
    suspend fun getSongInfoReq(@Query("command") command: String,@Query("station_id") stationId: String?): ResponseBody

    @PUT("mobile.functions.php")
    suspend fun getPlayListReq (@Body req: GetPlayListReq): ResponseBody
}
