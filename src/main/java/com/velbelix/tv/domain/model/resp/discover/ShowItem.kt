/*
 * Holds one show or station entry as nullable fields, each bound by Gson to its snake_case JSON
 * key, covering titles, logos, thumbnails at two sizes, three mount variants, colors and a playing
 * flag.
 */
package com.velbelix.tv.domain.model.resp.discover

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; id defaults to an empty string and isPlaying to false, while the rest
 * default to null, so callers must handle absent values.
 */
data class ShowItem (
    @SerializedName("type") val type: String? = null,

    @SerializedName("id") val id: String? = "",

    @SerializedName("title") val title: String? = null,

    @SerializedName("sub_title") val subTitle: String? = null,

    @SerializedName("logo") val logo: String? = null,

    @SerializedName("vertical_logo") val verticalLogo: String? = null,

    @SerializedName("url_thumbnail_1920_1080") val urlThumbnail1920_1080: String? = null,

    @SerializedName("url_thumbnail_1240_620") val urlThumbnail1240_620: String? = null,

    @SerializedName("mount") val mount: String? = null,

    @SerializedName("mount_low") val mountLow: String? = null,

    @SerializedName("mount_high") val mountHigh: String? = null,

    @SerializedName("short_description") val shortDescription: String? = null,

    @SerializedName("name") val name: String? = null,

    @SerializedName("slogan") val slogan: String? = null,

    @SerializedName("color") val color: String? = null,

    @SerializedName("background_color") val backgroundColor: String? = null,

    @SerializedName("is_playing") val isPlaying: Boolean? = false
)
