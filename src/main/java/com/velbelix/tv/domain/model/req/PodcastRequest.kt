/*
 * Request body for shows, with is_only_podcasts set to "1" by default.
 */
package com.velbelix.tv.domain.model.req

import com.squareup.moshi.Json

data class PodcastRequest(
    @Json(name = "command") val command: String = "get_shows",
    @Json(name = "is_only_podcasts") val isOnlyPodcasts: String? = "1"
) : BaseReq()
