/*
 * Moshi maps the JSON result flag and the shows array, with each entry a ShowItem.
 */
package com.velbelix.tv.domain.model.resp.discover

import com.squareup.moshi.Json

data class GetShowResp(
    @Json(name = "result") val result: Boolean? = false,
    @Json(name = "shows") val shows: ArrayList<ShowItem>? = null
)
