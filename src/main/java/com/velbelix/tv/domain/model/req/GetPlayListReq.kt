/*
 * Carries the get_playlists command by default, which Moshi writes under the JSON key "command".
 */
package com.velbelix.tv.domain.model.req

import com.squareup.moshi.Json

data class GetPlayListReq(
    @field:Json(name = "command")
    val command: String = "get_playlists"
) : BaseReq()
