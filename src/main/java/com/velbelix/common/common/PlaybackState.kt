package com.velbelix.common.common

import com.velbelix.common.model.PlayerData

/**
 * Player states; only Playing carries data, and its playerData may be null.
 */
sealed class PlaybackState {
    data object None : PlaybackState()
    data class Playing(val playerData: PlayerData? = null) : PlaybackState()
    data object Paused : PlaybackState()
    data object Loading : PlaybackState()
    data object Stopped : PlaybackState()
    data object Error : PlaybackState()

    /**
     * The playing item's id: the episode id for a podcast, otherwise the station id; null when not
     * playing.
     */
    val mediaId: String?
        get() = (this as? Playing)?.playerData?.let { if (it.isPodcast()) it.episodeId else it.currentStationId }
}
