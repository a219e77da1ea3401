/*
 * Request body for the get_shows command, with the is_only_podcasts flag defaulting to "1".
 */
package com.velbelix.tv.domain.model.req.podcast

import com.velbelix.tv.domain.model.req.BaseReq
import com.squareup.moshi.Json

data class GetPodcastRequest(
    @Json(name = "command") val command: String = "get_shows",
    @Json(name = "is_only_podcasts") val isOnlyPodcasts: String? = "1"
) : BaseReq()
