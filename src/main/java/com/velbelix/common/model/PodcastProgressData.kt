/*
 * Carries one snapshot of podcast playback progress; only episodeId and currentPositionString may
 * be null.
 */
package com.velbelix.common.model

import com.velbelix.common.common.PlayerType

data class PodcastProgressData(
    val podcastId: String,
    val episodeId: String?,
    val currentPosition: Int,
    val position: Int,
    val duration: Int,
    val playerType: PlayerType,
    val currentPositionString: String?
)
