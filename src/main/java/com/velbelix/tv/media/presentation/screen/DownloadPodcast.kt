/*
 * Starts an episode download in the view model from player data, but only for podcast data that
 * carries every field the download needs.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData

internal fun MainViewModel.downloadPodcastAction(
    playerData: PlayerData,
) {
    // If the type is not podcast or any of the six fields is null, nothing happens and no error is
    // reported.
    if (
        playerData.playerType == PlayerType.PODCAST &&
        playerData.podcastId != null &&
        playerData.episodeId != null &&
        playerData.podcastUrl != null &&
        playerData.title != null &&
        playerData.trackCoverUrl != null &&
        playerData.subTitle != null
    ) {
        // Mapping: title becomes the episode title, and subTitle becomes the podcast title.
        downloadEpisode(
            podcastId = playerData.podcastId!!,
            episodeId = playerData.episodeId!!,
            episodeTitle = playerData.title!!,
            podcastTitle = playerData.subTitle!!,
            imageCover = playerData.trackCoverUrl!!,
            urlMedia = playerData.podcastUrl!!,
        )
    }
}
