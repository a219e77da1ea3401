/*
 * Request body for the get_show command, with show_id defaulting to the news show's id.
 */
package com.velbelix.tv.domain.model.req.news

import com.velbelix.tv.domain.model.req.discover.ShowId
import com.squareup.moshi.Json

class NewsReq(
    @Json(name = "command") val command: String = "get_show",
    @Json(name = "show_id") val showId: String = ShowId.News.id
)
