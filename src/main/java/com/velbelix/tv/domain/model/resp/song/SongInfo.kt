/*
 * Holds one song's details as decoded from a JSON response: artist, title, lyrics, cover art,
 * playback position, length, and biography and share links in Turkish, Arabic and English. Every
 * property is a nullable String, so progress and duration_sec come in as text that callers must
 * parse.
 */
package com.velbelix.tv.domain.model.resp.song

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SongInfo(
    @Json(name = "id")
    val id: String?,
    @Json(name = "song_db_id")
    val songDbId: String?,
    @Json(name = "artist_id")
    val artistId: String?,
    @Json(name = "artist_ar")
    val artistAr: String?,
    @Json(name = "title_ar")
    val titleAr: String?,
    @Json(name = "artist")
    val artist: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "lyrics_html")
    val lyricsHtml: String?,
    @Json(name = "biography_html_tr")
    val biographyHtmlTr: String?,
    @Json(name = "biography_html_ar")
    val biographyHtmlAr: String?,
    @Json(name = "biography_html_en")
    val biographyHtmlEn: String?,
    @Json(name = "album_cover_art")
    val albumCoverArt: String?,
    @Json(name = "progress")
    val progress: String?,
    @Json(name = "duration_sec")
    val durationSec: String?,
    @Json(name = "biographyImageMobile")
    val biographyImageMobile: String?,
    @Json(name = "url_share_tr")
    val urlShareTr: String?,
    @Json(name = "url_share_ar")
    val urlShareAr: String?,
    @Json(name = "url_share_en")
    val urlShareEn: String?,
) : Parcelable
