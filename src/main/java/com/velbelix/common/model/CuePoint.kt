package com.velbelix.common.model

import com.velbelix.common.common.PlayerType

/**
 * Only currentStationName, currentStationId and playerType lack defaults, so every construction
 * must pass them; currentStationName and currentStationId may still be null.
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

        // For podcasts, the displayed artist and title come from podcastName and episodeTitle
        // instead of the track fields; the phone image stays urlThumbnailPhone in both cases.
        if (playerType == PlayerType.PODCAST) {

            artistName = podcastName
            trackName = episodeTitle
            trackPhoneUrl = urlThumbnailPhone
        }

        // The metadata fields are always filled from trackArtistName and cueTitle, even for
        // podcasts, and appear swapped against their names: the metadata title receives the artist
        // and the metadata artist receives the cue title.
        return PlayerData(
            trackTitle = trackName,
            trackArtistName = artistName,
            trackMetaDataTitle = trackArtistName,
            trackMetaDataArtistName = cueTitle,
            trackImage = trackCoverUrl,
            trackPhoneImage = trackPhoneUrl,
            podcastUrl = podcastUrl,
            podcastId = podcastId,
            podcastEpisodeId = episodeId,
            trackContentName = currentStationName,
            trackId = currentStationId,
            currentPosition = currentPosition,
            duration = duration,
            durationStr = durationStr,
            currentPositionStr = currentPositionString,
            biographyHtmlTr = biographyHtmlTr,
            playerType = playerType,
            trackUrl = urlMedia
        )
    }
}
