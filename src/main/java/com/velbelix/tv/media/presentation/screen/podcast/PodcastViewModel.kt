/*
 * Holds the podcast screen's state as read-only StateFlows backed by private mutable flows: the
 * selected group id, the podcast response, the featured show list and a loading flag.
 * fetchPodcasts and fetchFeaturedPodcast each launch a coroutine in viewModelScope that calls a
 * use case and publishes the result, while the screen collects the flows. Failures are caught and
 * printed. After a failure, earlier values stay in place, but fetchPodcasts still clears the
 * loading flag.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.domain.usecase.discover.DiscoverUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class PodcastViewModel @Inject constructor(
    private val podcastUseCase: PodcastUseCase,
    private val discoverUseCase: DiscoverUseCase
) : ViewModel() {

    private val _selectedGroupId = MutableStateFlow<Int?>(null)
    val selectedGroupId: StateFlow<Int?> = _selectedGroupId

    private val _podcastResp = MutableStateFlow<PodcastResp?>(null)
    val podcastResp: StateFlow<PodcastResp?> =
        _podcastResp

    private val _featuredPodcast = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val featuredPodcast: StateFlow<ArrayList<ShowItem>?> = _featuredPodcast

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun setSelectedGroupId(id: Int?) {
        // The update runs in a new coroutine on the main dispatcher, so the value may not be set
        // yet when this call returns.
        viewModelScope.launch(Dispatchers.Main) {
            _selectedGroupId.value = id
        }
    }

    fun fetchPodcasts() {
        val req = GetPodcastRequest()
        viewModelScope.launch {
            try {
                _isLoading.value = true
                val response = podcastUseCase.podcastUseCase(req)
                // Loading is cleared before the response is emitted, so observers can briefly see
                // loading false while the old response is still shown.
                _isLoading.value = false
                _podcastResp.emit(response.value)
            } catch (e: Exception) {
                _isLoading.value = false
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    fun fetchFeaturedPodcast() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val request = GetShowReq()
                    val response = discoverUseCase.discoverUseCase(request)

                    // A missing value or a false result flag both publish null, which clears any
                    // featured list shown before.
                    if (response.value?.result == true) {
                        _featuredPodcast.emit(response.value?.shows)
                    } else {
                        _featuredPodcast.emit(null)
                    }
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    override fun onCleared() {
        _podcastResp.value = null
        super.onCleared()
    }
}
