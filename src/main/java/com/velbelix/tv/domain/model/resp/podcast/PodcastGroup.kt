/*
 * Holds one podcast group as Moshi reads it from JSON, with every field nullable and null by
 * default.
 */
package com.velbelix.tv.domain.model.resp.podcast

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class PodcastGroup(
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "type")
    var type: String? = null,

    @Json(name = "photo")
    var photo: String? = null,

    @Json(name = "url_thumbnail_1_1")
    var urlThumbnail11: String? = null,

    var podcastMap: LinkedHashMap<Int?, Podcast?>? = null
)
