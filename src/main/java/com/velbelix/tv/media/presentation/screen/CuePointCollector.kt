/*
 * Handles each cue point from a flow: it publishes the point in the view model, updates the
 * current song info, saves the point, and for podcasts saves the playback position.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.CuePoint
import com.velbelix.tv.data.SharedPrefManager
import kotlinx.coroutines.flow.FlowCollector

class CuePointCollector(
    private val model: MainViewModel,
) : FlowCollector<CuePoint> {
    override suspend fun emit(value: CuePoint) {
        with(model) {
            // Emitting first means the _cuePoint value read below reflects this cue point.
            _cuePoint.emit(value)
            currentSongInfo(value.toPlayerData())

            _cuePoint.value?.let {
                // The incoming value is saved under the key, not the state's value. Saving is
                // skipped when the state holds null.
                SharedPrefManager.saveObject(
                    key = "LAST_CUE_POINT",
                    value = value,
                )

                if (it.playerType == PlayerType.PODCAST) {
                    savePodcastCurrentPosition(
                        podcastId = it.podcastId,
                        episodeId = it.episodeId,
                        currentPosition = it.currentPosition,
                        currentPositionStr = it.currentPositionString,
                    )
                }
            }
        }
    }
}
