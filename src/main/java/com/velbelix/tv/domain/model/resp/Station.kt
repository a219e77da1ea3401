package com.velbelix.tv.domain.model.resp

import com.squareup.moshi.Json
import com.velbelix.tv.domain.model.resp.song.SongInfo

/**
 * One radio station of the get_station_list answer. Parsed by Moshi's reflective adapter and
 * stored with Gson, so every field is nullable with a default. The mounts are the stream names
 * per sound quality (standard, low, high).
 */
data class Station(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "slogan") val slogan: String? = null,
    @Json(name = "short_description") val shortDescription: String? = null,
    @Json(name = "sort_order") val sortOrder: String? = null,
    @Json(name = "color_hex") val colorHex: String? = null,
    @Json(name = "android_default_logo") val androidDefaultLogo: String? = null,
    @Json(name = "url_share") val urlShare: String? = null,
    @Json(name = "mount") val mount: String? = null,
    @Json(name = "mount_low") val mountLow: String? = null,
    @Json(name = "mount_high") val mountHigh: String? = null,
    val songInfo: SongInfo? = null,
    val isPlaying: Boolean? = false,
    val isFavorite: Boolean? = false
)
