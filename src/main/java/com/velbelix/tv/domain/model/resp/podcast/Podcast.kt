/*
 * Holds one podcast as Moshi reads it from JSON, with each JSON key mapped to a property through
 * @Json and its episodes kept in episodesMap, keyed by Int. Every property is a mutable var, so a
 * decoded instance can be changed in place. The generated equals and hashCode compare all of the
 * properties, isFavorite included.
 */
package com.velbelix.tv.domain.model.resp.podcast

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.HashMap
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class Podcast(
    @Json(name = "id") var id: String? = null,
    @Json(name = "idm") var idm: String? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "sub_title") var subtitle: String? = null,
    @Json(name = "logo") var logo: String? = null,
    @Json(name = "color_hex") var colorHex: String? = null,
    @Json(name = "url_header_image") var headerThumb: String? = null,
    @Json(name = "squareThumb") var squareThumb: String? = null,
    @Json(name = "listThumb") var listThumb: String? = null,
    @Json(name = "listPhoneThumb") var listPhoneThumb: String? = null,
    @Json(name = "listTabletPortraitThumb") var listTabletPortraitThumb: String? = null,
    @Json(name = "listTabletLandscapeThumb") var listTabletLandscapeThumb: String? = null,
    @Json(name = "podcastListImage") var podcastListImage: String? = null,
    @Json(name = "isNewscast") var isNewscast: String? = null,
    @Json(name = "mobileDescription") var mobileDescription: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "artistDescription") var artistDescription: String? = null,
    @Json(name = "sort_order") var sortOrder: String? = null,
    @Json(name = "sanitizedUrl") var sanitizedUrl: String? = null,
    @Json(name = "shareUrl") var shareUrl: String? = null,
    @Json(name = "url_thumbnail_v4_list_phone") var urlThumbnailPhone: String? = null,
    @Transient
    var isFavorite: Boolean = false,
    @Json(name = "episodesMap") var episodesMap: HashMap<Int?, Episode?>? = null
)
