/*
 * Holds the display and playback fields of one playing item and turns them into PlayerData.
 * toPlayerData picks the title and subtitle by playerType: podcast name and episode title for
 * PODCAST, artist name and cue title otherwise. Every other field is passed through unchanged.
 */
package com.velbelix.common.model

import com.velbelix.common.common.PlayerType

/**
 * currentStationName, currentStationId and playerType have no defaults, so every construction must
 * supply them, even if the station fields are null.
 */
data class CuePoint(
    var cueTitle: String? = null,
    var trackArtistName: String? = null,
    var trackCoverUrl: String? = null,
    var urlThumbnailPhone: String? = null,
    var albumName:String? = null,
    var podcastUrl:String? = null,
    var currentStationName: String?,
    var currentStationId: String?,
    var playerType: PlayerType,
    val podcastId:String? = null,
    val episodeId:String? = null,
    val podcastName: String? = null,
    val episodeTitle: String? = null,
    val episodeSubTitle: String? = null,
    val durationStr: String? = null,
    val currentPosition: Int? = null,
    val currentPositionString: String? = null,
    var biographyHtmlTr: String? = null,
    val duration: Int? = null,
    val isFavorite: Boolean = false,
    var urlMedia: String? = null
) {
    fun toPlayerData(): PlayerData {
        var artistName = trackArtistName
        var trackName = cueTitle
        var trackPhoneUrl = urlThumbnailPhone

        // Example: a PODCAST cue with podcastName "A" and episodeTitle "B" gets title "B" and
        // subtitle "A". A null episodeTitle gives a null title, with no fallback to cueTitle.
        if (playerType == PlayerType.PODCAST) {

            artistName = podcastName
            trackName = episodeTitle
            trackPhoneUrl = urlThumbnailPhone
        }

        // The artist and track fields are always filled from trackArtistName and cueTitle, even for
        // podcasts.
        return PlayerData(
            title = trackName,
            subTitle = artistName,
            artistName = trackArtistName,
            trackName = cueTitle,
            trackCoverUrl = trackCoverUrl,
            urlThumbnailPhone = trackPhoneUrl,
            podcastUrl = podcastUrl,
            podcastId = podcastId,
            episodeId = episodeId,
            currentStationName = currentStationName,
            currentStationId = currentStationId,
            currentPosition = currentPosition,
            duration = duration,
            durationStr = durationStr,
            currentPositionString = currentPositionString,
            biographyHtmlString = biographyHtmlTr,
            playerType = playerType,
            urlMedia = urlMedia
        )
    }
}
