/*
 * Holds what a player shows for a stream or podcast episode, with only the track, artwork, seek
 * and media fields mutable. cuePointChanged overwrites four track fields in place from a CuePoint,
 * and isEmpty checks three of them, so a cue point with blank artist, title and cover makes the
 * data count as empty.
 */
package com.velbelix.common.model

import com.velbelix.common.common.PlayerType

data class PlayerData(
    val title: String? = null,
    val subTitle: String? = null,
    var artistName: String? = null,
    var trackName: String? = null,
    var trackCoverUrl: String? = null,
    var urlThumbnailPhone: String? = null,
    val radioName: String? = null,
    val podcastUrl: String? = null,
    val podcastId: String? = null,
    val episodeId: String? = null,
    val podcastName: String? = null,
    val episodeTitle: String? = null,
    val episodeSubtitle: String? = null,
    val currentStationName: String?,
    val currentStationId: String?,
    val currentPosition: Int? = null,
    val duration: Int? = null,
    val durationStr: String? = null,
    val currentPositionString: String? = null,
    val biographyHtmlString: String? = null,
    val playerType: PlayerType? = null,
    val totalDuration: Long? = null,
    val isFavorite: Boolean = false,
    var seekTo: Int? = null,
    var urlMedia: String? = null,
) {
    fun isEmpty(): Boolean {
        return (artistName.isNullOrEmpty() && trackName.isNullOrEmpty() && trackCoverUrl.isNullOrEmpty())
    }

    fun isPodcast(): Boolean {
        return playerType == PlayerType.PODCAST
    }

    fun cuePointChanged(cuePoint: CuePoint) {
        // The cue point's own playerType is checked, not this instance's, so a non-podcast cue
        // point still overwrites data whose playerType is PODCAST.
        if (cuePoint.playerType == PlayerType.PODCAST) {
            return
        }
        artistName = cuePoint.trackArtistName
        trackName = cuePoint.cueTitle
        trackCoverUrl = cuePoint.trackCoverUrl;
        urlThumbnailPhone = cuePoint.urlThumbnailPhone;
    }
}
