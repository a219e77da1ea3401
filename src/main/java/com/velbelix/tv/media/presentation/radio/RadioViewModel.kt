/*
 * Keeps a list of radio stations, each with its current song and a playing flag, in a StateFlow,
 * and mirrors playback state and cue point from the shared music service connection. fetchStations
 * loads the list and then calls fetchSongInfo, which merges in the song map. A loop started at
 * construction reruns fetchSongInfo every 90 seconds. Each playback change re-marks which station
 * plays. Three coroutines write the shared station response, and the song and playback updates
 * only change it after fetchStations has loaded a list; until then they leave it null.
 */
package com.velbelix.tv.media.presentation.radio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnection
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.CuePoint
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RadioViewModel @Inject constructor(
    private val stationUseCase: StationUseCase,
    private val podcastUseCase: PodcastUseCase,
    private val musicServiceConnection: MusicServiceConnection,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var fetchSongInfoJob: Job? = null // Job for periodic fetching

    private val _stationsResponse = MutableStateFlow<GetStationsResp?>(null)
    val stationsResponse: StateFlow<GetStationsResp?> = _stationsResponse

    private val _podcastResp = MutableStateFlow<PodcastResp?>(null)
    val podcastResp: StateFlow<PodcastResp?> = _podcastResp

    private val _currentStation = MutableStateFlow<Station?>(null)
    val currentStation: StateFlow<Station?> = _currentStation


    /**
     * Refers to the connection's own LiveData object, so observers of playbackState receive the
     * service's updates directly, with no collector in between.
     */
    private val _playbackState : MutableLiveData<PlaybackState> =
        MusicServiceConnectionManager.instance.connection.musicPlaybackState
    val playbackState: LiveData<PlaybackState> = _playbackState

    /**
     * Seeded with the cue point held when the view model is built, which may be null;
     * observeCuePoint then keeps it in step.
     */
    private val _cuePoint = MutableStateFlow(
        MusicServiceConnectionManager.instance.connection.cuePointDataChange.value
    )
    val cuePoint: StateFlow<CuePoint?> = _cuePoint

    /**
     * Every coroutine started here runs in viewModelScope until the view model is cleared. The
     * first fetchSongInfo pass runs at once, before any list is loaded, and so leaves the response
     * null.
     */
    init {
        observerPlaybackState()
        observeCuePoint()
        observeFavoriteStations()
        startPeriodicFetchStations()
    }

    private fun startPeriodicFetchStations() {
        // Start a coroutine to fetch the current song info every 90 seconds
        fetchSongInfoJob = viewModelScope.launch {
            // The loop ends only through cancellation, which takes effect at delay. Each pass
            // launches a separate coroutine inside fetchSongInfo, so the loop does not wait for
            // the request, and a slow request can overlap the next pass.
            while (true) {
                fetchSongInfo()
                delay(90000) // Delay for 90 seconds
            }
        }
    }

    private fun observeFavoriteStations() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.favoriteStations.asFlow().collect {
                    favoriteStations ->
            }
        }
    }

    private fun observeCuePoint() {
        viewModelScope.launch {
            // asFlow delivers the LiveData's current value first, then each later change.
            MusicServiceConnectionManager.instance.connection.cuePointDataChange.asFlow().collect {
                    cue ->
                _cuePoint.value = cue
            }
        }
    }

    private fun observerPlaybackState() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.musicPlaybackState
                .asFlow().collect { state ->
                    // Re-marks the loaded list by fetchSongInfo's rule, keeping each station's song.
                    val playingId = (state as? PlaybackState.Playing)?.playerData?.currentStationId?.toIntOrNull()
                    // If no list is loaded yet, the state change is dropped; the flag is set by
                    // the next fetchSongInfo pass.
                    _stationsResponse.value?.let { resp ->
                        _stationsResponse.emit(resp.copy(stationMap = resp.stationMap
                            ?.mapValues { (stationId, station) -> station.copy(isPlaying = stationId == playingId) }))
                    }
                }
        }
    }

    /**
     * Replaces any loaded list, losing earlier song info and flags, then calls fetchSongInfo to
     * fill them in again. On failure the message is printed and the previous value is kept.
     */
    fun fetchStations() {
        val getStationListReq = GetStationListReq()
        viewModelScope.launch {
            try {
                val response =
                    stationUseCase.getAllStationUseCase.invoke(getStationListReq)
                _stationsResponse.emit(response.value)
                fetchSongInfo()
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }


    fun fetchSongInfo() {
        val getCurrentSongReq = GetCurrentSongReq()
        viewModelScope.launch {
            try {
                // Read once, before the request, from the connection's current playback value.
                var currentStationId = (MusicServiceConnectionManager.instance.connection
                    .musicPlaybackState.value as? PlaybackState.Playing)
                        ?.playerData?.currentStationId
                val currentSongResponse = stationUseCase
                    .getCurrentSongUseCase.invoke(getCurrentSongReq)

                // Rebuilds every station with the latest song for its id; a station whose id is
                // missing from the song map gets a null song. Only the station whose id matches
                // the playing station's id, parsed from a string, is marked as playing; every
                // other station is marked as not playing.
                val updatedStationMap = _stationsResponse.value?.stationMap?.mapValues {
                        (stationId, station) ->
                    if (currentStationId?.toIntOrNull() == stationId) {
                        station.copy(
                            songInfo = currentSongResponse?.value?.stationSongMap?.get(stationId),
                            isPlaying = true,
                        )
                    } else {
                        station.copy(
                            songInfo = currentSongResponse?.value?.stationSongMap?.get(stationId),
                            isPlaying = false,
                        )
                    }
                }

                // With no list loaded, the safe call gives null, so null is emitted.
                val updatedStationsList = _stationsResponse.value?.copy(stationMap = updatedStationMap)

                _stationsResponse.emit(updatedStationsList)
            } catch (e: Exception) {
                println("Error while getting song info: ${e.message}")
            }
        }
    }


    /**
     * Stops the periodic loop, then empties the station list so collectors see null.
     */
    override fun onCleared() {
        fetchSongInfoJob?.cancel()
        super.onCleared()
        _stationsResponse.value = null // Clear station response
    }
}
