package com.velbelix.tv.domain.model.resp.podcast

import android.os.Parcel
import android.os.Parcelable

/**
 * One podcast or news episode. ManuelPodcastParser fills the server fields one by one, so they are
 * vars with null defaults; the rest is the app's own state (playing, download, progress), kept
 * with Gson in SharedPreferences. ShowList writes an Episode inline into its parcel and reads it
 * back through CREATOR, so both sides here keep the same order.
 */
data class Episode(
    var id: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var description: String? = null,
    var duration: String? = null,
    var durationSeconds: String? = null,
    var releaseDate: String? = null,
    var releaseDateFormatted: String? = null,
    var mediaUrlOmny: String? = null,
    var sanitizedUrl: String? = null,
    var urlMedia: String? = null,
    var urlShare: String? = null,
    var thumb144x144: String? = null,
    var showId: String? = null,
    var podcastId: String? = null,
    var sortOrder: Int? = null,
    var isPlaying: Boolean = false,
    var isDownloaded: Boolean = false,
    var downloadedPath: String? = null,
    var downloadStatus: DownloadStatus? = null,
    var currentDuration: Int? = null,
    var currentDurationStr: String? = null,
    var remainingDurationStr: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this() {
        listOf(::id, ::title, ::subTitle, ::description, ::duration, ::durationSeconds, ::releaseDate,
            ::releaseDateFormatted, ::mediaUrlOmny, ::sanitizedUrl, ::urlMedia, ::urlShare, ::thumb144x144,
            ::showId, ::podcastId, ::downloadedPath, ::currentDurationStr, ::remainingDurationStr)
            .forEach { it.set(parcel.readString()) }
        sortOrder = parcel.readValue(Int::class.java.classLoader) as Int?
        currentDuration = parcel.readValue(Int::class.java.classLoader) as Int?
        isPlaying = parcel.readInt() == 1
        isDownloaded = parcel.readInt() == 1
        downloadStatus = parcel.readString()?.let { DownloadStatus.valueOf(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, title, subTitle, description, duration, durationSeconds, releaseDate,
            releaseDateFormatted, mediaUrlOmny, sanitizedUrl, urlMedia, urlShare, thumb144x144,
            showId, podcastId, downloadedPath, currentDurationStr, remainingDurationStr)
            .forEach { parcel.writeString(it) }
        parcel.writeValue(sortOrder)
        parcel.writeValue(currentDuration)
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeInt(if (isDownloaded) 1 else 0)
        parcel.writeString(downloadStatus?.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Episode> {
        override fun createFromParcel(parcel: Parcel): Episode = Episode(parcel)

        override fun newArray(size: Int): Array<Episode?> = arrayOfNulls(size)
    }
}
