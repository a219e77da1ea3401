/*
 * Connects a station screen to the shared music service connection: play commands go out through
 * its playbackCommand LiveData, and cue-point changes come back into a StateFlow the UI can read.
 * The cue point starts from the connection's current value. Later changes arrive only after
 * observeCuePoint is called, and collection stops when the view model's scope is cancelled.
 */
package com.velbelix.tv.media.presentation.screen.station

import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.model.CuePoint
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StationPlayerViewModel @Inject constructor(
        private val stationUseCase: StationUseCase,
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _station = MutableStateFlow<Station?>(null)
    val station: StateFlow<Station?> = _station
    /**
     * Seeded at construction so the UI has the latest known cue point, or null if there is none,
     * before any collection starts.
     */
    private val _cuePoint =
            MutableStateFlow<CuePoint?>(
                    MusicServiceConnectionManager.instance.connection.cuePointDataChange.value
            )
    val cuePoint: StateFlow<CuePoint?> = _cuePoint

    fun playStation(station: Station) {
        // postValue delivers on the main thread later, so if another command is posted first, only
        // the newer one is dispatched.
        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.Play(station)
        )
    }

    fun observeCuePoint() {
        // Each call starts its own collector. asFlow first emits the LiveData's current value, and
        // every emission overwrites _cuePoint.
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.cuePointDataChange
                    .asFlow()
                    .collect(this@StationPlayerViewModel._cuePoint)
        }
    }
}
