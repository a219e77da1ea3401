/*
 * Request body for the station list; it adds only the command field.
 */
package com.velbelix.tv.domain.model.req

import com.squareup.moshi.Json

data class GetStationListReq(
    @Json(name = "command") val command: String = "get_station_list"
) : BaseReq()
