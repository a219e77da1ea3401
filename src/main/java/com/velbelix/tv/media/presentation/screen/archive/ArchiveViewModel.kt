package com.velbelix.tv.media.presentation.screen.archive

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.velbelix.common.model.storage.PodcastDownloadMap
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Archive data is local only: favourites and downloads are the shared connection's LiveData, the
 * same instances the other screens write to.
 */
@HiltViewModel
class ArchiveViewModel @Inject constructor(
    private val stationUseCase: StationUseCase,
) : ViewModel() {

    val favoriteStations: LiveData<FavoriteStations> =
        MusicServiceConnectionManager.instance.connection.favoriteStations

    val favoritePodcasts: LiveData<FavoritePodcasts> =
        MusicServiceConnectionManager.instance.connection.favoritePodcasts

    val podcastDownloadMap: LiveData<PodcastDownloadMap> =
        MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap

    // Downloads finished in an earlier run are only in the store until something loads them.
    init {
        if (podcastDownloadMap.value == null) {
            MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap.value =
                SharedPrefManager.getObject("podcast_download_map", PodcastDownloadMap::class.java)
        }
    }

    private val _currentStation = MutableStateFlow<Station?>(null)
    val currentStation: StateFlow<Station?> = _currentStation

    /**
     * Looks up the playing station in the stored station list; any state other than Playing gives
     * null.
     */
    fun fetchCurrentStation() {
        viewModelScope.launch {
            try {
                val currentStationId = (MusicServiceConnectionManager.instance.connection
                    .musicPlaybackState.value as? PlaybackState.Playing)
                    ?.playerData?.currentStationId
                val stations = stationUseCase.getStationFromDbUse()
                _currentStation.emit(stations.value?.stationMap?.get(currentStationId?.toIntOrNull()))
            } catch (e: Exception) {
                println("Error while getting current station: ${e.message}")
            }
        }
    }
}
