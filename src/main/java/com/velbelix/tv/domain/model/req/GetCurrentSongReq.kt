/*
 * Request body for the current song, with station_id defaulting to "all" and song_id left null.
 */
package com.velbelix.tv.domain.model.req

import com.squareup.moshi.Json

data class GetCurrentSongReq(
    @Json(name = "command") val command: String = "get_current_song",
    @Json(name = "station_id") val stationId: String? = "all",
    @Json(name = "song_id") val songId: String? = null
) : BaseReq()
