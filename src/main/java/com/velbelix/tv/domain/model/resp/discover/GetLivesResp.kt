/*
 * Moshi maps the JSON result flag and the stations array, with each station read as a ShowItem.
 */
package com.velbelix.tv.domain.model.resp.discover

import com.squareup.moshi.Json

class GetLivesResp(@Json(name = "result") val result: Boolean? = false,
                   @Json(name = "stations") val stations: ArrayList<ShowItem>? = null)
