/*
 * Pairs a station's slogan and short description, either possibly null.
 */
package com.velbelix.tv.domain.model.resp.song

data class StationInfo(
    val slogan: String?,
    val shortDescription: String?
)
