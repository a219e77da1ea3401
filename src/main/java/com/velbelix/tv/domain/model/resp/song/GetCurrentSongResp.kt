/*
 * Wraps one nullable map from Int keys to nullable SongInfo values.
 */
package com.velbelix.tv.domain.model.resp.song

import java.util.HashMap

data class GetCurrentSongResp(
    val stationSongMap: HashMap<Int, SongInfo?>? = null
)
