/*
 * Receives podcast progress updates and forwards them to the view model. Only updates tagged as
 * podcast playback are stored.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PodcastProgressData

import kotlinx.coroutines.flow.FlowCollector

class PodcastProgressCollector(private val viewModel: MainViewModel) :
    FlowCollector<PodcastProgressData> {
    override suspend fun emit(value: PodcastProgressData) {
        if (value.playerType == PlayerType.PODCAST) {//save only podcast playback
            // The view model gets the raw position and its formatted string together.
            viewModel.savePodcastCurrentPosition(
                value.podcastId,
                value.episodeId,
                value.currentPosition,
                value.currentPositionString
            )
        }
    }
}
