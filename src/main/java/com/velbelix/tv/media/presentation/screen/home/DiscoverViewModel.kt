/*
 * Backs the home discover screen by holding one StateFlow per content list (genre groups, live
 * shows, mood stations, liked podcasts, all stations, podcasts, news episodes) and filling each
 * through the injected use cases when the screen calls the matching get or fetch method. Each
 * public loader launches in viewModelScope, most switch to Dispatchers.IO, and a failure is
 * printed while the flow keeps its previous value. Two collectors started in init follow the
 * shared music service connection. Playback changes re-mark which show item is playing, and
 * podcast playback also marks the playing news episode. Cue point changes are copied into
 * cuePoint.
 */
package com.velbelix.tv.media.presentation.screen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.CuePoint
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.req.discover.GroupId
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.usecase.discover.DiscoverUseCase
import com.velbelix.tv.domain.usecase.news.NewsUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Hilt supplies the four use cases. The music service connection is not injected; it is read from
 * MusicServiceConnectionManager.instance while the fields initialize.
 */
@HiltViewModel
class DiscoverViewModel @Inject constructor(

    private val stationUseCase: StationUseCase,
    private val podcastUseCase: PodcastUseCase,
    private val discoverUseCase: DiscoverUseCase,
    private val newsUseCase: NewsUseCase,
) :
    ViewModel() {

    /**
     * Holds the use case's value as returned, including null, with no result-flag check, unlike
     * the group lists filled by loadStations.
     */
    private val _stationsResponse = MutableStateFlow<GetStationsResp?>(null)
    val stationsResponse: StateFlow<GetStationsResp?> = _stationsResponse

    /**
     * Like stationsResponse, this takes podcastUseCase's value unfiltered, so a null value
     * replaces an earlier response.
     */
    private val _podcastResp = MutableStateFlow<PodcastResp?>(null)
    val podcastResp: StateFlow<PodcastResp?> = _podcastResp

    /**
     * Receives the whole news response, but only after fetchNewsInBackground has pulled the logo
     * and episode list out of it.
     */
    private val _newsPodcast = MutableStateFlow<PodcastResp?>(null)
    val newsPodcast: StateFlow<PodcastResp?> = _newsPodcast

    /**
     * Each group list below stays null until its first successful loadStations. Playback marking
     * keeps a null list null.
     */
    private val _pop = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val pop: StateFlow<ArrayList<ShowItem>?> = _pop

    private val _rap = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val rap: StateFlow<ArrayList<ShowItem>?> = _rap

    private val _hits = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val hits: StateFlow<ArrayList<ShowItem>?> = _hits

    private val _turkishPop = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val turkishPop: StateFlow<ArrayList<ShowItem>?> = _turkishPop

    private val _arabesk = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val arabesk: StateFlow<ArrayList<ShowItem>?> = _arabesk

    private val _slow = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val slow: StateFlow<ArrayList<ShowItem>?> = _slow

    private val _seasonal = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val seasonal: StateFlow<ArrayList<ShowItem>?> = _seasonal

    private val _rock = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val rock: StateFlow<ArrayList<ShowItem>?> = _rock


    private val _native = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val native: StateFlow<ArrayList<ShowItem>?> = _native

    private val _foreign = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val foreign: StateFlow<ArrayList<ShowItem>?> = _foreign

    private val _jazz = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val jazz: StateFlow<ArrayList<ShowItem>?> = _jazz

    private val _classic = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val classic: StateFlow<ArrayList<ShowItem>?> = _classic

    private val _popRock = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val popRock: StateFlow<ArrayList<ShowItem>?> = _popRock

    /**
     * Filled by getLives through GroupId.Live and exposed under the name liveShows.
     */
    private val _showLiveShow = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val liveShows: StateFlow<ArrayList<ShowItem>?> = _showLiveShow

    private val _moodStation = MutableStateFlow<java.util.ArrayList<ShowItem>?>(null)
    val moodStation: StateFlow<java.util.ArrayList<ShowItem>?> = _moodStation

    /**
     * Filled by getShows through GroupId.Shows.
     */
    private val _likedPodcasts = MutableStateFlow<java.util.ArrayList<ShowItem>?>(null)
    val likedPodcast: StateFlow<java.util.ArrayList<ShowItem>?> = _likedPodcasts

    private val _liveDAta = MutableStateFlow<ArrayList<ShowItem>?>(null)
    val liveData: StateFlow<ArrayList<ShowItem>?> = _liveDAta

    private val _currentStation = MutableStateFlow<Station?>(null)
    val currentStation: StateFlow<Station?> = _currentStation


    /**
     * Taken from the connection's musicPlaybackState at construction. loadStations reads its
     * current value to mark lists that arrive after playback already began.
     */
    private val _playbackState: MutableLiveData<PlaybackState> =
        MusicServiceConnectionManager.instance.connection.musicPlaybackState
    val playbackState: LiveData<PlaybackState> = _playbackState

    private val _newEpisodesList = MutableStateFlow<java.util.ArrayList<Episode>?>(null)
    val newEpisodesList: StateFlow<java.util.ArrayList<Episode>?> = _newEpisodesList

    private val _newsLogo = MutableStateFlow<String?>(null)
    val newLogo: StateFlow<String?> = _newsLogo

    /**
     * Seeded with the connection's current cue point, so cuePoint has a value before
     * observeCuePoint's collector delivers anything. Afterwards onCuePointChanged overwrites it.
     */
    private val _cuePoint =
        MutableStateFlow(MusicServiceConnectionManager.instance.connection.cuePointDataChange.value)
    val cuePoint: StateFlow<CuePoint?> = _cuePoint

    /**
     * Both observers start at construction, before any list is fetched; playback updates that
     * arrive while a list is still null are dropped for that list, which loadStations marks once
     * it arrives.
     */
    init {
        observerPlaybackState()
        observeCuePoint()
    }


    /**
     * Starts two independent coroutines: the liked-podcast group on IO, then, without waiting, all
     * genre groups through getAllOtherShows. They can finish in either order.
     */
    fun getShows() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    loadShowsInBackground()
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
        getAllOtherShows()

    }

    /**
     * Unlike most loaders, this does not switch to Dispatchers.IO. Each loadStations call runs on
     * viewModelScope's dispatcher, Dispatchers.Main.immediate.
     */
    fun getAllOtherShows() {
        // The groups load one after another in a single coroutine, so a slow group delays all
        // groups after it. An exception in one group is printed and stops the remaining ones
        // from loading.
        viewModelScope.launch {
            try {
                loadStations(GroupId.Pop, _pop)
                loadStations(GroupId.Rap, _rap)
                loadStations(GroupId.Hits, _hits)
                loadStations(GroupId.TurkishPop, _turkishPop)
                loadStations(GroupId.Arabesk, _arabesk)
                loadStations(GroupId.Slow, _slow)
                loadStations(GroupId.Seasonal, _seasonal)
                loadStations(GroupId.Rock, _rock)
                loadStations(GroupId.Native, _native)
                loadStations(GroupId.Foreign, _foreign)
                loadStations(GroupId.Jazz, _jazz)
                loadStations(GroupId.Classic, _classic)
                loadStations(GroupId.PopRock, _popRock)
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }

    }

    // Publishes the group's stations only when the response reports success.
    suspend fun loadStations(groupId: GroupId, emitter: MutableStateFlow<java.util.ArrayList<ShowItem>?>) {
        val request = GetLiveReq(groupId = groupId.id)
        val response = discoverUseCase.liveUseCase(request)
        // A null response value or a result other than true leaves the emitter untouched, so a
        // failed reload keeps the previously shown list.
        if (response.value?.result == true) {
            // The stations value is emitted as given. If it is null, the list returns to the
            // not-loaded state.
            emitter.emit(response.value?.stations)
            // What already plays is marked at once, not only at the next playback change.
            _playbackState.value?.let { onPlaybackStateChanged(it) }
        }
    }

    /**
     * Loads the Live group on IO. Errors are printed and liveShows keeps its earlier value.
     */
    fun getLives() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    loadLivesInBackground()
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }


    }

    /**
     * Same pattern as getLives, for GroupId.Mood into moodStation.
     */
    fun getMoodStations() {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    loadMoodStationsInBackground()
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * LiveData.asFlow first delivers the current value, if one is set, then each change,
     * collecting on the main thread for as long as viewModelScope lives.
     */
    private fun observerPlaybackState() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.musicPlaybackState.asFlow().collect {
                onPlaybackStateChanged(it)
            }
        }
    }

    /**
     * Receives the player's episodeId. For example, episodes a, b, c with b playing become false,
     * true, false. A null list stays null.
     */
    private suspend fun updateNewsIsPlaying(podcastShowId: String) {
        _newEpisodesList.update { list -> list?.map { it.copy(isPlaying = it.id == podcastShowId) }?.let { ArrayList(it) } }
    }

    /**
     * For example, with stationId s2 and items s1, s2, s3, the flags become false, true, false.
     */
    private suspend fun checkStationUpdateIfNeeded(
        station: MutableStateFlow<java.util.ArrayList<ShowItem>?>,
        stationId: String?
    ) {
        // copy() produces new items and ArrayList(it) a new list, so the StateFlow sees a value
        // that is not equal to the old one and re-emits. Mutating the existing list in place would
        // leave collectors unaware of the change. update() applies the marks to the list it
        // replaces, so a list loaded meanwhile on another thread is not overwritten.
        // A list that has not loaded yet (null) is left null instead of being replaced by an empty
        // list, so "not loaded" stays distinguishable from "loaded but empty".
        station.update { list -> list?.map { it.copy(isPlaying = it.id == stationId) }?.let { ArrayList(it) } }
    }

    /**
     * The request is built on the calling thread, and the use case runs and emits on IO. A
     * StateFlow accepts emission from any thread.
     */
    fun fetchStations() {
        val req = GetStationListReq()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    fetchStationsInBackground(req)

                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * Runs on viewModelScope's Main dispatcher without switching to IO, unlike fetchStations.
     */
    fun fetchSongInfo() {
        val req = GetCurrentSongReq()
        viewModelScope.launch {
            try {
                stationUseCase.getCurrentSongUseCase(req)
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * Runs on IO and publishes podcastUseCase's current value through fetchPodcastsInBackground.
     */
    fun fetchPodcasts() {
        val request = GetPodcastRequest()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    fetchPodcastsInBackground(request)
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }



    /**
     * Mirrors the connection's cue point LiveData into _cuePoint. Because StateFlow skips values
     * equal to its current one, a repeated equal cue point reaches collectors only once.
     */
    private fun observeCuePoint() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.cuePointDataChange.asFlow()
                .collect {
                    onCuePointChanged(it)
                }
        }
    }

    /**
     * If firstNotNullOf finds nothing and throws, the exception is caught and printed here, and
     * newsPodcast is then not updated, because its emit comes after the parsing.
     */
    fun fetchNews() {
        val req = NewsReq()
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    fetchNewsInBackground(req)
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * These three helpers each bind loadStations to a fixed group and target list.
     */
    private suspend fun loadShowsInBackground() {
        loadStations(GroupId.Shows, _likedPodcasts)
    }

    private suspend fun loadLivesInBackground() {
        loadStations(GroupId.Live, _showLiveShow)
    }

    private suspend fun loadMoodStationsInBackground() {
        loadStations(GroupId.Mood, _moodStation)
    }

    private suspend fun fetchStationsInBackground(req: GetStationListReq) {
        _stationsResponse.emit(stationUseCase.getAllStationUseCase(req).value)
    }

    private suspend fun fetchPodcastsInBackground(request: GetPodcastRequest) {
        _podcastResp.emit(podcastUseCase.podcastUseCase(request).value)
    }

    private suspend fun fetchNewsInBackground(req: NewsReq) {
        // The holder's value is read again at the final emit, so newsPodcast gets whatever value
        // it holds at that moment.
        val newsFlow = newsUseCase.newsUseCase(req)
        newsFlow.value?.let { resp ->
            // Only the first podcast that has an episode map is published; throws if none qualifies
            resp.data?.firstNotNullOf { (_, station) ->
                station?.podcastMap?.firstNotNullOf { (_, podcast) ->
                    _newsLogo.value = station?.urlThumbnail11
                    // Episodes are sorted ascending by sortOrder; for example, 3, 1, 2 are emitted
                    // as 1, 2, 3. A podcast without an episodesMap yields an empty list rather
                    // than null.
                    val list = podcast?.episodesMap?.values?.filterNotNull()?.sortedBy { it.sortOrder }
                    _newEpisodesList.emit(if (list != null) ArrayList(list) else ArrayList())
                    // This second pass over the episodes fills releaseDateFormatted. runCatching
                    // makes any parse or format failure leave that episode's field unchanged
                    // without stopping the loop.
                    podcast?.episodesMap?.values?.filterNotNull()?.forEach { episode ->
                        runCatching {
                            episode?.releaseDateFormatted =
                                PodcastManager.dateFormatterDayAndMonth.format(
                                    PodcastManager.dateFormatter.parse(episode.releaseDate),
                                )
                        }
                    }
                }
            }
        }
        _newsPodcast.emit(newsFlow.value)
    }

    // Marks the currently playing item in every list; any state other than Playing clears every
    // mark, since the station id stays null.
    private suspend fun onPlaybackStateChanged(state: PlaybackState) {
        // Example: if station s7 is Playing, playingId stays s7. If a PODCAST is Playing with
        // episode e3, e3 is marked in the news list and playingId becomes "-1". If a podcast state
        // has no episode id, the station id is kept.
        var playingId: String? = null
        if (state is PlaybackState.Playing) {
            playingId = state.playerData?.currentStationId
            val currentEpisodeId = state.playerData?.episodeId
            if (state.playerData?.playerType == PlayerType.PODCAST && currentEpisodeId != null) {
                updateNewsIsPlaying(currentEpisodeId)
                // While a podcast episode plays, no station is marked as playing
                playingId = "-1"
            }
        }
        // The lists are updated one after another. Each update is atomic per list, but the set as
        // a whole is not, so a collector can briefly see one list re-marked while the next is not
        // yet.
        listOf(
            _pop, _rap, _hits, _turkishPop, _arabesk, _slow, _seasonal, _rock,
            _native, _foreign, _jazz, _classic, _popRock, _showLiveShow, _moodStation, _likedPodcasts
        ).forEach { checkStationUpdateIfNeeded(it, playingId) }
    }

    /**
     * Forwards every cue point from the observer, null included.
     */
    private suspend fun onCuePointChanged(cuePoint: CuePoint?) {
        _cuePoint.emit(cuePoint)
    }
}
