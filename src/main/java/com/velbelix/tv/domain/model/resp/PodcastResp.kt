/*
 * Podcast groups and category texts sit in LinkedHashMaps keyed by nullable Int, which keep
 * insertion order.
 */
package com.velbelix.tv.domain.model.resp

import com.velbelix.tv.domain.model.resp.podcast.PodcastGroup

import java.util.LinkedHashMap

data class PodcastResp(
    var result: String? = null,
    var data: LinkedHashMap<Int?, PodcastGroup?>? = null,
    var categoryTextMap: LinkedHashMap<Int?, String?>? = null,
)
