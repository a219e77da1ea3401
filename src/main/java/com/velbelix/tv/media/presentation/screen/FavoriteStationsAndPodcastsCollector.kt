/*
 * Takes pairs of favorite stations and podcasts and reads the cue point currently held by the
 * shared music service connection. It saves that cue point as LAST_PLAYER_INFO and sets the view
 * model's favorite flag. The station check runs first and the podcast check second. The first
 * match emits true and returns, so only one value is emitted per pair. If neither matches, false
 * is emitted.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.velbelix.tv.data.SharedPrefManager

import kotlinx.coroutines.flow.FlowCollector

class FavoriteStationsAndPodcastsCollector(private val viewModel: MainViewModel) :
    FlowCollector<Pair<FavoriteStations?, FavoritePodcasts?>> {
    override suspend fun emit(value: Pair<FavoriteStations?, FavoritePodcasts?>) {
        val stations = value.first
        val podcasts = value.second
        // If the connection's value is not a CuePoint, data is null. Null is saved, and the flag
        // ends up false.
        val data = (MusicServiceConnectionManager.instance.connection.cuePointDataChange.value as? CuePoint)?.toPlayerData()
        SharedPrefManager.saveObject("LAST_PLAYER_INFO", data)

        if (data?.playerType == PlayerType.STATION) {
            // A non-numeric station id becomes a null key for this lookup.
            val station = stations?.favoriteStations?.get(data?.currentStationId?.toIntOrNull())
            if (station != null) {
                viewModel._isFavorite.emit(true)
                return
            }
        }

        if (data?.playerType == PlayerType.PODCAST) {
            val podcast = podcasts?.favoritePodcasts?.get(data?.podcastId?.toIntOrNull())
            if (podcast != null) {
                viewModel._isFavorite.emit(true)
                return
            }
        }

        viewModel._isFavorite.emit(false)
    }
}
