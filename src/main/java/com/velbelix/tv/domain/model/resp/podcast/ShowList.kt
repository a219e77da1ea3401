/*
 * Models one show as it arrives from JSON through a Moshi-generated adapter, and lets Android pass
 * it between components as a Parcelable. The secondary constructor reads back exactly what
 * writeToParcel writes, in the same order, so the two must always change together. The 28 string
 * fields go first, and the optional podcastList map follows in a flagged layout. That map is
 * decoded by a companion helper and delegates each Episode to Episode's own parcel code.
 */
package com.velbelix.tv.domain.model.resp.podcast

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShowList(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "sub_title") val subTitle: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "mobile_description") val mobileDescription: String?,
    @Json(name = "artist_description") val artistDescription: String?,
    @Json(name = "color_hex") val colorHex: String?,
    @Json(name = "itunes_title") val itunesTitle: String?,
    @Json(name = "isActive") val isActive: String?,
    @Json(name = "is_foreign") val isForeign: String?,
    @Json(name = "itunesKeywords") val itunesKeywords: String?,
    @Json(name = "sanitized_url") val sanitizedUrl: String?,
    @Json(name = "has_podcast") val hasPodcast: String?,
    @Json(name = "related_shows") val relatedShows: String?,
    @Json(name = "is_active_on_itunes") val isActiveOnItunes: String?,
    @Json(name = "is_on_show_list") val isOnShowList: String?,
    @Json(name = "is_radio_show") val isRadioShow: String?,
    @Json(name = "has_ads") val hasAds: String?,
    @Json(name = "has_alarm") val hasAlarm: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "url_share") val urlShare: String?,
    @Json(name = "url_header_image") val urlHeaderImage: String?,
    @Json(name = "url_player_logo") val urlPlayerLogo: String?,
    @Json(name = "url_female_logo") val urlFemaleLogo: String?,
    @Json(name = "url_thumbnail_1_1") val urlThumbnail1_1: String?,
    @Json(name = "url_thumbnail_episode_150x150") val urlThumbnailEpisode150x150: String?,
    @Json(name = "url_thumbnail_episode_144x144") val urlThumbnailEpisode144x144: String?,
    @Json(name = "sort_order") val sortOrder: String?,
    var podcastList: Map<Int?, Episode?>? = null,
) : Parcelable {

    // Reads 28 strings positionally, so inserting or reordering a property here without the
    // matching change in writeToParcel shifts every later value into the wrong field.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        readPodcastList(parcel),
    )

    // Field order here is the wire format that the parcel constructor assumes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(description)
        parcel.writeString(mobileDescription)
        parcel.writeString(artistDescription)
        parcel.writeString(colorHex)
        parcel.writeString(itunesTitle)
        parcel.writeString(isActive)
        parcel.writeString(isForeign)
        parcel.writeString(itunesKeywords)
        parcel.writeString(sanitizedUrl)
        parcel.writeString(hasPodcast)
        parcel.writeString(relatedShows)
        parcel.writeString(isActiveOnItunes)
        parcel.writeString(isOnShowList)
        parcel.writeString(isRadioShow)
        parcel.writeString(hasAds)
        parcel.writeString(hasAlarm)
        parcel.writeString(url)
        parcel.writeString(urlShare)
        parcel.writeString(urlHeaderImage)
        parcel.writeString(urlPlayerLogo)
        parcel.writeString(urlFemaleLogo)
        parcel.writeString(urlThumbnail1_1)
        parcel.writeString(urlThumbnailEpisode150x150)
        parcel.writeString(urlThumbnailEpisode144x144)
        parcel.writeString(sortOrder)
        // Each nullable part is preceded by a 0/1 presence flag
        val podcastList = this.podcastList
        // Layout for the map: flag, then size, then per entry a key flag with optional Int and a
        // value flag with optional Episode. For example, {5 to ep, null to null} writes 1, 2, 1,
        // 5, 1, ep's fields, 0, 0.
        if (podcastList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(podcastList.size)
            for ((key, value) in podcastList) {
                if (key == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(key)
                }
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Episode writes its own fields inline, and readPodcastList reads them back
                    // with Episode.CREATOR, so that pairing must stay symmetric.
                    value.writeToParcel(parcel, flags)
                }
            }
        }
    }

    // Zero declares no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes the static CREATOR field that the Parcelable machinery
    // looks up.
    companion object CREATOR : Parcelable.Creator<ShowList> {
        override fun createFromParcel(parcel: Parcel): ShowList {
            return ShowList(parcel)
        }

        override fun newArray(size: Int): Array<ShowList?> {
            return arrayOfNulls(size)
        }

        /**
         * Lives in the companion because it runs inside the this(...) delegation, before any
         * instance exists.
         */
        private fun readPodcastList(parcel: Parcel): Map<Int?, Episode?>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            // LinkedHashMap restores entries in the order they were written, which is the
            // iteration order of the original map.
            val map = LinkedHashMap<Int?, Episode?>(size)
            repeat(size) {
                // The flag is read before the value, so a null key consumes one int and a present
                // key consumes two.
                val key: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                // A value flag of 0 consumes nothing further, while 1 hands the parcel to
                // Episode.CREATOR to read the Episode's own fields.
                val value: Episode? = if (parcel.readInt() == 0) null else Episode.CREATOR.createFromParcel(parcel)
                map[key] = value
            }
            return map
        }
    }
}
