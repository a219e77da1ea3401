/*
 * Keeps the state of the main TV media screen and connects it to the shared playback connection
 * held by MusicServiceConnectionManager. UI actions such as playing a station or episode, seeking,
 * pausing and toggling favorites become PlaybackCommand values posted to that connection. LiveData
 * from the connection (cue points, favorites, podcast progress, playback state) is collected in
 * the init blocks and mirrored into StateFlows here. Favorites, the user profile, the last station
 * and per-episode positions are stored through SharedPrefManager under string keys. Play and
 * page-view actions also send events to Firebase Analytics and Obsalio.
 */
package com.velbelix.tv.media.presentation.screen

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsalio.Obsalio
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.media.player.StationPlayerManager
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.analytics.KMGPageViewEvent
import com.velbelix.common.model.analytics.KMGPageViewType
import com.velbelix.common.model.analytics.fav.KMGAddPodcastToFavouritesEvent
import com.velbelix.common.model.analytics.fav.KMGAddRadioToFavoritesEvent
import com.velbelix.common.model.analytics.play.KMGPlayPodcastEvent
import com.velbelix.common.model.analytics.play.KMGPlayRadioEvent
import com.velbelix.common.model.storage.EpisodeHistory
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.velbelix.common.model.storage.PodcastDownloadData
import com.velbelix.common.model.storage.PodcastEpisodeHistory
import com.velbelix.common.model.storage.PodcastSummary
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.model.resp.song.SongInfo
import com.velbelix.tv.domain.model.resp.song.StationInfo
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import com.velbelix.tv.domain.usecase.news.NewsUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import com.velbelix.tv.media.config.ForceUpdateChecker
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.util.AutoUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt-built ViewModel. The podcastUseCase and context constructor parameters are plain
 * parameters, not properties, and they are passed up to DownloadableViewModel. The podcastUseCase
 * and context used inside the methods below therefore resolve to members of that base class.
 * Property initializers and the two init blocks run in textual order.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val themeManager: ThemeManager,
    internal val newsUseCase: NewsUseCase,

    private val stationUseCase: StationUseCase,
    podcastUseCase: PodcastUseCase,
    private val authUseCase: AuthUseCase,
    @ApplicationContext context: Context
) : DownloadableViewModel(podcastUseCase, context) {

    /**
     * Sets the value directly and synchronously, unlike the setters below that emit inside a
     * launched coroutine.
     */
    fun updateActivityState(isActive: Boolean) {
        _activityState.value = isActive
    }

    /**
     * Written synchronously, so a collector sees the new visibility on its next read.
     */
    fun updateVisibleMiniPlayer(isVisible: Boolean) {
        _miniPlayerVisible.value = isVisible
    }

    /**
     * Read by initMiniPlayer and reset in onCleared. Because it is a public var, other callers may
     * also set it.
     */
    var isInitialized = false

    /**
     * Holds SYSTEM until the collector in the first init block delivers the stored preference.
     */
    internal val _themePreference = MutableStateFlow(ThemePreference.SYSTEM)
    val themePreference: StateFlow<ThemePreference> = _themePreference

    /**
     * Stays null until fetchAppData has run. It then holds the cached AuthDataManager.appData,
     * which may itself be null if the request gave no value.
     */
    private val _appDetailResp = MutableStateFlow<AppDetailResp?>(null)
    val appDetailResp: StateFlow<AppDetailResp?> = _appDetailResp

    private val _currentlyShowItem = MutableStateFlow<StationInfo?>(null)
    val currentlyShowItem: StateFlow<StationInfo?> = _currentlyShowItem

    /**
     * A non-null value is the store URL to open for a forced update. Only checkForceUpdate sets
     * it.
     */
    internal val _forceUpdateNeedUrl = MutableStateFlow<String?>(null)
    val forceUpdateNeedUrl: StateFlow<String?> = _forceUpdateNeedUrl

    /**
     * Null means the activity has not reported its state yet. It becomes true or false after
     * updateActivityState.
     */
    private val _activityState = MutableStateFlow<Boolean?>(null)
    val activityState: StateFlow<Boolean?> = _activityState

    /**
     * Starts as true, so the mini player counts as visible until updateVisibleMiniPlayer says
     * otherwise.
     */
    private val _miniPlayerVisible = MutableStateFlow<Boolean?>(true)
    val miniPlayerVisible: StateFlow<Boolean?> = _miniPlayerVisible

    /**
     * Resolved on first access and then reused. Every read returns the same StateFlow owned by
     * InternetConnectivityManager.
     */
    val isInternetAvailable: StateFlow<Boolean> by lazy {
        InternetConnectivityManager.isInternetAvailable
    }

    /**
     * Filled by currentSongInfo(playerData) with the song entry for the current station, or null
     * when that station has no entry.
     */
    private val _currentSongInfo = MutableStateFlow<SongInfo?>(null)
    val currentSongInfo: StateFlow<SongInfo?> = _currentSongInfo

    /**
     * Lazily bound to the connectivity manager's network-error flow, so the dialog state is shared
     * with whatever else observes it.
     */
    val showOfflineDialog: StateFlow<Boolean> by lazy {
        InternetConnectivityManager.networkErrorFlow
    }

    init {
        // Keep the theme preference in sync with the stored one
        viewModelScope.launch {
            // collect does not return while the source keeps emitting, which is why it runs in its
            // own coroutine tied to viewModelScope.
            themeManager.themePreferenceFlow.collect {
                _themePreference.value = it
            }
        }
    }

    /**
     * Null until a play call or setPlayerMode sets a mode. The play paths set Minimized.
     */
    internal val _playerMode = MutableStateFlow<PlayerMode?>(null)
    val playerMode: StateFlow<PlayerMode?> = _playerMode

    private val _profileData = MutableStateFlow<ProfileData?>(null)
    val profileData: StateFlow<ProfileData?> = _profileData

    private val _profileOpened = MutableStateFlow<Boolean?>(null)
    val profileOpened: StateFlow<Boolean?> = _profileOpened

    private val _redirectPage = MutableStateFlow<RedirectPage?>(null)
    val redirectPage: StateFlow<RedirectPage?> = _redirectPage



    /**
     * The last station passed to playStation. It is used to detect a tap on the already playing
     * station and to restart a station from onPlayBackEventCalled.
     */
    internal val _currentStation = MutableStateFlow<Station?>(null)
    val currentStation: StateFlow<Station?> = _currentStation

    /**
     * The episode last passed to playPodcastEpisode or resumePodcastEpisode. onPlayBackEventCalled
     * reads it to resume.
     */
    private val _currentPodcastEpisode = MutableStateFlow<Episode?>(null)
    val currentPodcastEpisode: StateFlow<Episode?> = _currentPodcastEpisode

    /**
     * Written by observeCuePoint, observeFavoriteStationsAndPodcasts, loadFavoriteStations and
     * loadFavoritePodcasts, so the value is whatever the latest of them computed.
     */
    internal val _isFavorite = MutableStateFlow<Boolean?>(false)
    val isFavorite: StateFlow<Boolean?> = _isFavorite

    private val _favoritePodcast = MutableStateFlow<Boolean?>(false)
    val favoritePodcast: StateFlow<Boolean?> = _favoritePodcast

    private val _currentPodcast = MutableStateFlow<Podcast?>(null)
    val currentPodcast: StateFlow<Podcast?> = _currentPodcast

    /**
     * This is the connection's own MutableLiveData reference, not a copy. Playback state changes
     * made by the service show up here directly.
     */
    private val _playbackState: MutableLiveData<PlaybackState> =
        MusicServiceConnectionManager.instance.connection.musicPlaybackState
    val playbackState: LiveData<PlaybackState> = _playbackState

    /**
     * Seeded with the connection's current cue point, so reads made before observeCuePoint
     * delivers its first value still see the current item.
     */
    internal val _cuePoint =
        MutableStateFlow<CuePoint?>(MusicServiceConnectionManager.instance.connection.cuePointDataChange.value)
    val cuePoint: StateFlow<CuePoint?> = _cuePoint

    /**
     * Runs after _cuePoint and _isFavorite have been initialized above, which the observers and
     * loaders need. It restores the stored favorites and pushes them into the connection.
     */
    init {
        observeCuePoint()
        observePodcastProgressForNonUi()
        observeFavoriteStationsAndPodcasts()
        loadFavoriteStations()
        loadFavoritePodcasts()
    }

    /**
     * Emits from a coroutine, so collectors see the item shortly after the call returns rather
     * than during it.
     */
    fun currentlyShowItem(stationInfo: StationInfo) {
        viewModelScope.launch {
            _currentlyShowItem.emit(stationInfo)
        }
    }

    /**
     * Emits the store URL only when forceUpdateVersion is higher than appVersion, comparing the
     * dot-separated parts as numbers ("5.0.10" is higher than "5.0.4"). The app details are fetched
     * first when AuthDataManager.appData is not filled yet.
     */
    fun checkForceUpdate(appVersion: String) {
        viewModelScope.launch {
            if (AuthDataManager.appData == null) fetchAppData().join()
            val appData = AuthDataManager.appData
            val server = appData?.forceUpdateVersion?.split(".")?.map { it.toIntOrNull() ?: 0 }.orEmpty()
            val app = appVersion.split(".").map { it.toIntOrNull() ?: 0 }
            if (appData?.forceUpdateVersion != null && ForceUpdateChecker.isNewer(server, app)) {
                _forceUpdateNeedUrl.emit(appData.storeUrl)
            }
        }
    }

    /**
     * The first call stores the response in AuthDataManager.appData. Later calls, from any
     * instance, reuse it and only re-emit.
     */
    fun fetchAppData() =
        viewModelScope.launch {
            // App data is only fetched once and then cached
            if (AuthDataManager.appData == null) {
                // Takes the current value of the use case result at this moment. A null result
                // leaves appData null, so the next call requests again.
                AuthDataManager.appData = authUseCase.appDetailUseCase(AppDetailReq()).value
            }
            _appDetailResp.emit(AuthDataManager.appData)
        }

    fun initMiniPlayer() {
        viewModelScope.launch {
            if (isInitialized) return@launch
        }
    }

    /**
     * Recomputes the favorite flag whenever either favorites LiveData changes. combine waits until
     * both sources have emitted once. The ids are parsed to Int keys; a non-numeric id gives a
     * null key, which finds nothing and yields false.
     */
    fun observeFavoriteStationsAndPodcasts() {
        viewModelScope.launch {
            combine(
                MusicServiceConnectionManager.instance.connection.favoriteStations.asFlow(),
                MusicServiceConnectionManager.instance.connection.favoritePodcasts.asFlow()
            ) { stations, podcasts -> stations to podcasts }
                .collect { (stations, podcasts) ->
                    val playerData = _cuePoint.value?.toPlayerData()
                    // Example: a STATION cue point with currentStationId "12" is a favorite only
                    // if favoriteStations holds key 12. For a PODCAST cue point, podcastId is
                    // looked up in favoritePodcasts instead.
                    val isFavorite = when (playerData?.playerType) {
                        PlayerType.STATION ->
                            stations?.favoriteStations?.get(playerData?.currentStationId?.toIntOrNull()) != null
                        PlayerType.PODCAST ->
                            podcasts?.favoritePodcasts?.get(playerData?.podcastId?.toIntOrNull()) != null
                        else -> false
                    }
                    _isFavorite.emit(isFavorite)
                }
        }
    }

    /**
     * Fetches the whole current-song map and picks the entry for playerData's station. A null
     * station id maps to key 0. A non-numeric id makes toInt throw, and the catch below absorbs
     * it. When playerData is null, nothing is emitted.
     */
    fun currentSongInfo(playerData: PlayerData?) {
        viewModelScope.launch {
            try {
                val response = stationUseCase.getCurrentSongUseCase(GetCurrentSongReq()).value
                if (playerData != null) {
                    _currentSongInfo.emit(
                        response?.stationSongMap?.get(playerData.currentStationId?.toInt() ?: 0)
                    )
                }
            } catch (e: Exception) {
                // Any failure, whether in the request or in parsing the id, ends here and leaves
                // currentSongInfo unchanged.
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    override fun onCleared() {
        // Cleared before the base class tears down, so a new instance that shares this state
        // starts as uninitialized.
        isInitialized = false
        super.onCleared()
    }

    /**
     * Mirrors the connection's cue point into _cuePoint and recomputes _isFavorite from the
     * favorite stations or podcasts stored in the connection at that moment.
     */
    private fun observeCuePoint() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.cuePointDataChange
                .asFlow()
                .collect { cuePoint ->
                    if (_cuePoint.value != cuePoint) {
                        // Assigned only when the value changed. StateFlow would also skip equal
                        // values, so collectors never get duplicates.
                        _cuePoint.value = cuePoint
                    }
                    val favoriteStations =
                        MusicServiceConnectionManager.instance.connection.favoriteStations.value
                    // The cue point's station (or podcast) id is parsed to Int and looked up in the
                    // favorite stations (or podcasts) map. A missing entry or an unparsable id
                    // gives false.
                    if (cuePoint?.playerType == PlayerType.STATION) {
                        val storedStation =
                            favoriteStations?.favoriteStations?.get(cuePoint.currentStationId?.toIntOrNull())
                        if (storedStation != null) {
                            _isFavorite.emit(true)
                        } else {
                            _isFavorite.emit(false)
                        }
                    } else if (cuePoint?.playerType == PlayerType.PODCAST) {
                        val storedPodcast = MusicServiceConnectionManager.instance.connection.favoritePodcasts
                            .value?.favoritePodcasts?.get(cuePoint.podcastId?.toIntOrNull())
                        if (storedPodcast != null) {
                            _isFavorite.emit(true)
                        } else {
                            _isFavorite.emit(false)
                        }
                    } else {
                        // No cue point, or a player type other than STATION or PODCAST, always
                        // clears the favorite flag.
                        _isFavorite.emit(false)
                    }
                }
        }
    }

    /**
     * Saves the podcast position whenever the connection reports progress of podcast playback.
     * This runs regardless of whether any screen is showing.
     */
    private fun observePodcastProgressForNonUi() {
        viewModelScope.launch {
            MusicServiceConnectionManager.instance.connection.podcastProgressData
                .asFlow()
                .collect(PodcastProgressCollector(this@MainViewModel))
        }
    }

    /**
     * Persists the profile under "user_info" and updates profileData. It does the same work as
     * saveUserData.
     */
    fun updateUserInformation(userData: ProfileData) {
        SharedPrefManager.saveObject("user_info", userData)
        _profileData.value = userData
    }

    // -----------------------------
// 📌 Podcast saving
// -----------------------------
    internal fun savePodcastCurrentPosition(
        podcastId: String?,
        episodeId: String?,
        currentPosition: Int?,
        currentPositionStr: String?
    ) {
        // Read-modify-write of the whole history object. The entire map is loaded, one entry is
        // changed, and everything is saved back under "episode_history".
        val storedHistory =
            SharedPrefManager.getObject("episode_history", PodcastEpisodeHistory::class.java)
        // A null podcastId or episodeId makes one of the !! below throw. runCatching swallows it,
        // so the save at the end is skipped and nothing is stored.
        runCatching {
            val podcastData = storedHistory ?: PodcastEpisodeHistory()

            if (podcastData.podcastEpisodeHistory == null) {
                podcastData.podcastEpisodeHistory = HashMap()
            }

            // Creates the per-podcast episode map on the first save for that podcast.
            if (podcastId != null && podcastData.podcastEpisodeHistory?.get(podcastId) == null) {
                podcastData.podcastEpisodeHistory?.put(podcastId, HashMap())
            }

            // Inserts a new EpisodeHistory on the first save for this episode. The block below
            // then writes the same values again.
            if (episodeId != null &&
                podcastData.podcastEpisodeHistory!![podcastId!!]!![episodeId] == null
            ) {
                podcastData.podcastEpisodeHistory!![podcastId]!!.put(
                    episodeId,
                    EpisodeHistory(currentPosition, currentPositionStr)
                )
            }

            // Updates the existing entry in place, so repeated progress reports keep only the
            // latest position per episode.
            if (podcastData.podcastEpisodeHistory!![podcastId!!]!![episodeId!!] != null) {
                podcastData.podcastEpisodeHistory!![podcastId]!![episodeId]?.currentPosition =
                    currentPosition
                podcastData.podcastEpisodeHistory!![podcastId]!![episodeId]?.currentPositionStr =
                    currentPositionStr
            }

            SharedPrefManager.saveObject("episode_history", podcastData)
        }
    }

    // -----------------------------
// ▶️ Pause a station
// -----------------------------
    fun pauseStation() {
        // postValue may be called from any thread. The service receives the command asynchronously
        // on the main thread.
        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(PlaybackCommand.Pause)
    }

    // -----------------------------
// 🚀 Redirect page
// -----------------------------
    fun redirectPage(page: RedirectPage?) {
        // A null page is also emitted, so collectors can clear a pending redirect.
        viewModelScope.launch {
            _redirectPage.emit(page)
        }
    }

    // -----------------------------
// 📥 Load favorite stations
// -----------------------------
    fun loadFavoriteStations() {
        // Returns early when nothing is stored, leaving the connection's favorites untouched.
        // loadFavoritePodcasts, by contrast, always posts.
        viewModelScope.launch {
            val storedFavorites =
                SharedPrefManager.getObject("favorite_stations", FavoriteStations::class.java)
                    ?: return@launch

            // Publishing to the connection wakes the combine in
            // observeFavoriteStationsAndPodcasts, which recomputes the flag on its own.
            MusicServiceConnectionManager.instance.connection.favoriteStations.postValue(storedFavorites)

            val cuePoint =
                MusicServiceConnectionManager.instance.connection.cuePointDataChange.value?.toPlayerData()

            val favorites =
                MusicServiceConnectionManager.instance.connection.favoriteStations.value

            // Only a STATION cue point can be marked favorite here. Any other type emits false.
            runCatching {
                val isFavorite =
                    if (cuePoint?.playerType == PlayerType.STATION) {
                        favorites?.favoriteStations?.get(
                            cuePoint.currentStationId?.toIntOrNull()
                        ) != null
                    } else false

                _isFavorite.emit(isFavorite)
            }
        }
    }

    // -----------------------------
// 🎧 Event – Play Radio
// -----------------------------
    fun sendEventRadioPlayer(name: String?, pages: String) {
        // The same event goes to three sinks: Firebase Analytics, Obsalio and logcat.
        // AutoUtils.eventActionType supplies the shared action type.
        val event = KMGPlayRadioEvent(
            name,
            AutoUtils.eventActionType,
            pages
        )
        event.logPlayRadioFirebase(FirebaseAnalytics.getInstance(context))
        Obsalio.sendEvent(event)
        Log.e("KMGEVENTPLAY", event.toString())
    }

    // -----------------------------
// 🎙 Event – Play Podcast
// -----------------------------
    fun sendEventPodcastPlayer(name: String?, pages: String) {
        // Mirrors sendEventRadioPlayer but builds the podcast event type and uses its Firebase
        // logger.
        val event = KMGPlayPodcastEvent(
            name,
            AutoUtils.eventActionType,
            pages
        )
        event.logPlayPodcastFirebase(FirebaseAnalytics.getInstance(context))
        Obsalio.sendEvent(event)
        Log.e("KMGEVENTPLAY", event.toString())
    }

    // -----------------------------
// 📄 Event – Page View
// -----------------------------
    fun sendPageViewEvent(pages: String) {
        // A name is attached only while something is actually playing. For example, a station in
        // Playing state gives stationName set and podcastName null. A paused item reports neither.
        val cuePoint = _cuePoint.value

        val stationName =
            if (cuePoint?.playerType == PlayerType.STATION &&
                playbackState.value is PlaybackState.Playing
            ) cuePoint.currentStationName else null

        val podcastName =
            if (cuePoint?.playerType == PlayerType.PODCAST &&
                playbackState.value is PlaybackState.Playing
            ) cuePoint.podcastName else null

        val event = KMGPageViewEvent(
            pages,
            AutoUtils.eventActionType,
            podcastName,
            stationName
        )

        event.logPageViewEventFirebase(FirebaseAnalytics.getInstance(context))
        Obsalio.sendEvent(event)
        Log.e("KMGEVENTPAGEVIEW", event.toString())
    }

    // -----------------------------
// ▶️ Play a station
// -----------------------------
    fun playStation(
        station: Station,
        isCalledFromList: Boolean = false,
        isCalledArchive: Boolean = false
    ) {
        // Saved before the pause check, so even a tap that only pauses the current station updates
        // "last_station".
        SharedPrefManager.saveObject("last_station", station)

        // Pause if same station is already playing & called from list
        if (isCalledFromList) {
            val cuePoint = _cuePoint.value
            // A list tap on the station that is already playing acts as a pause toggle and skips
            // analytics and playback setup.
            if (cuePoint?.playerType == PlayerType.STATION &&
                _playbackState.value is PlaybackState.Playing &&
                currentStation.value?.id == station.id
            ) {
                pauseStation()
                return
            }
        }

        // Send event for analytics
        val eventType = when {
            // If both flags are true, the list flag wins and the event is tagged RADIO, not
            // ARCHIVE.
            isCalledFromList -> KMGPageViewType.RADIO.key
            isCalledArchive -> KMGPageViewType.ARCHIVE.key
            else -> null
        }

        // With neither flag set, no event is sent here. playStationFromStationId sends its own
        // DISCOVER event, and onPlayBackEventCalled sends none.
        eventType?.let {
            sendEventRadioPlayer(station.name, it)
        }

        // Player preparation
        viewModelScope.launch {
            // Forces the state writes onto the main thread, because playStation is also called
            // from the IO coroutine in playStationFromStationId.
            withContext(Dispatchers.Main) {
                _playerMode.value = PlayerMode.Minimized
                _currentStation.value = station
            }
        }

        // StationPlayerManager starts playback directly. It is not routed through the
        // playbackCommand LiveData like the podcast paths are.
        StationPlayerManager.playStation(station)
    }

    fun playStationFromStationId(stationId: String?) {
        // Runs on IO and loads the full station list to resolve the id. An unknown or non-numeric
        // id finds no station and does nothing.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = stationUseCase.getAllStationUseCase(GetStationListReq()).value

                val station = response?.stationMap?.get(stationId?.toIntOrNull())

                station?.let { selectedStation ->
                    setPlayerMode(PlayerMode.Minimized)
                    playStation(selectedStation)
                    sendEventRadioPlayer(
                        selectedStation.name,
                        KMGPageViewType.DISCOVER.key
                    )
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * The lambdas always return Unit, so only the first podcast of that group is played. If no
     * group has a podcast map, or that map is empty, firstNotNullOf throws NoSuchElementException.
     * A non-null logo overwrites urlThumbnailPhone on the podcast object held by
     * PodcastManager.newsPodcast.
     */
    fun playNewPodcast(episode: Episode, logo: String?) {
        // Plays the first podcast of the first group that has a podcast map
        PodcastManager.newsPodcast
            ?.data
            ?.firstNotNullOf { (_, podcastGroup) ->
                podcastGroup?.podcastMap?.firstNotNullOf { (_, podcast) ->
                    if (logo != null && podcast != null) {
                        podcast.urlThumbnailPhone = logo
                    }
                    playPodcastEpisode(episode, podcast)
                    sendEventPodcastPlayer(
                        podcast?.title,
                        KMGPageViewType.DISCOVER.key
                    )
                }
            }
    }

    fun fetchPodcastAndPlayFromId(podcastId: String?, episodeId: String?) {
        // A null podcastId returns at once; a null episodeId plays nothing.
        if (podcastId == null) return

        val newsReq = NewsReq(showId = podcastId)

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Fetches the podcast with its episodes. If no episode matches, nothing plays
                    // and no error is raised.
                    fetchPodcastAndPlayFromId(newsReq, episodeId ?: return@withContext, this@MainViewModel)
                }
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    /**
     * Builds a minimal Podcast with only id, title and thumbnail from the download record.
     * podcastId is turned into text with toString, so a null id becomes the string "null".
     */
    fun playPodcastEpisodeFromDownloadedData(podcastDownloadData: PodcastDownloadData) {
        val podcast = Podcast(
            id = podcastDownloadData.podcastId.toString(),
            title = podcastDownloadData.podcastName,
            urlThumbnailPhone = podcastDownloadData.podcastImageUrl
        )

        podcastDownloadData.episode?.apply {
            // Setting downloadedPath makes playPodcastEpisode prefer the local file over urlMedia.
            // It mutates the episode held inside podcastDownloadData.
            downloadedPath = podcastDownloadData.downloadPath
            playPodcastEpisode(this, podcast)
        }

        // Sent even when the download record has no episode and nothing was played.
        sendEventPodcastPlayer(
            podcastDownloadData.podcastName,
            KMGPageViewType.ARCHIVE.key
        )
    }

    /**
     * The Resume command carries whatever currentPodcastEpisode holds at the moment of posting,
     * and the emit runs in a separate coroutine.
     */
    fun resumePodcastEpisode(episode: Episode) {
        viewModelScope.launch {
            _currentPodcastEpisode.emit(episode)
        }

        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
            PlaybackCommand.Resume(currentPodcastEpisode.value)
        )
    }

    /**
     * Plays an episode through the service connection. It sets the mini player mode, records the
     * episode, optionally logs a PODCASTDETAIL event, pauses anything playing, then posts a Play
     * command with a PlayerData built from the episode and podcast.
     */
    fun playPodcastEpisode(
        episode: Episode,
        podcast: Podcast?,
        isCalledFromPodcastDetail: Boolean = false
    ) {
        setPlayerMode(PlayerMode.Minimized)

        viewModelScope.launch {
            _currentPodcastEpisode.emit(episode)
        }

        if (isCalledFromPodcastDetail) {
            sendEventPodcastPlayer(
                podcast?.title,
                KMGPageViewType.PODCASTDETAIL.key
            )
        }

        // Pause currently playing track if needed
        if (MusicServiceConnectionManager.instance.connection.musicPlaybackState.value is PlaybackState.Playing) {
            // The Pause is posted before the Play below. Both go through postValue on the same
            // LiveData.
            MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.Pause
            )
        }

        // A downloaded file is preferred over the remote media
        val mediaPath =
            if (episode.downloadedPath?.isNotEmpty() == true) episode.downloadedPath
            else episode.urlMedia

        // This is a positional constructor call, so the argument order must match PlayerData's
        // parameter list. The podcast thumbnail is preferred over episode.thumb144x144.
        // PlayerType.PODCAST is the value the favorite observers branch on.
        val playerData = PlayerData(
            null,
            null,
            podcast?.title,
            episode.title,
            podcast?.urlThumbnailPhone ?: episode.thumb144x144,
            null,
            null,
            mediaPath,
            podcast?.id,
            episode.id,
            podcast?.title,
            episode.title,
            episode.subTitle,
            null,
            null,
            null,
            null,
            episode.duration,
            null,
            podcast?.description,
            PlayerType.PODCAST,
            null,
            false,
            episode.currentDuration
        )

        // The station argument is null, which marks this as podcast playback for the service.
        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
            PlaybackCommand.Play(null, episode, podcast, playerData)
        )
    }

    /**
     * Forwards the seek value unchanged. Its unit is whatever the service's Seek handling expects.
     */
    fun seekTo(seek: Int) {
        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
            PlaybackCommand.Seek(seek)
        )
    }
    /**
     * Applied in a coroutine, so the new mode is visible to collectors after the call returns.
     */
    fun setPlayerMode(playerMode: PlayerMode){
        viewModelScope.launch {
            _playerMode.value = playerMode
        }
    }

    /**
     * Posts the stored podcasts even when nothing is stored, which resets the connection's
     * favorites to null. It then recomputes the flag for a PODCAST cue point.
     */
    fun loadFavoritePodcasts() {
        viewModelScope.launch {
            val storedFavorites =
                SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)

            MusicServiceConnectionManager.instance.connection.favoritePodcasts.postValue(storedFavorites)

            val cuePoint =
                MusicServiceConnectionManager.instance.connection.cuePointDataChange.value?.toPlayerData()

            val favorites =
                MusicServiceConnectionManager.instance.connection.favoritePodcasts.value

            val isFavorite =
                if (cuePoint?.playerType == PlayerType.PODCAST) {
                    favorites?.favoritePodcasts?.get(
                        cuePoint.podcastId?.toIntOrNull()
                    ) != null
                } else false

            _isFavorite.emit(isFavorite)
        }
    }
    /**
     * Any type other than STATION, including a null playerData, takes the podcast path. That path
     * returns early when there is no podcastId.
     */
    fun toggleFavorite(playerData: PlayerData?) {
        if (playerData?.playerType == PlayerType.STATION) {
            viewModelScope.launch {
                toggleFavoriteStation(playerData)
            }
        } else {
            viewModelScope.launch {
                toggleFavoritePodcast(playerData)
            }
        }

        observeFavoriteStationsAndPodcasts()
    }
    /**
     * Adds the podcast to the stored favorites when it is absent, and otherwise removes or re-adds
     * it based on the stored isFavorite. A non-numeric podcastId makes toInt throw inside the
     * launched coroutine.
     */
    private suspend fun toggleFavoritePodcast(playerData: PlayerData?) {
        val podcastId = playerData?.podcastId ?: return

        // Refresh the podcasts when the podcast is not in the database yet
        var podcastFlow = podcastUseCase?.podcastFromDbUseCase?.invoke(podcastId.toInt())
        // When the podcast is not yet in the local database, the podcast list is requested once
        // and the database is queried again.
        if (podcastFlow?.value == null) {
            podcastUseCase.podcastUseCase(GetPodcastRequest())
            podcastFlow = podcastUseCase?.podcastFromDbUseCase?.invoke(podcastId.toInt())
        }

        var favorites =
            SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)

        val podcast = podcastFlow?.value

        // Example: for podcast id "42" not yet stored and podcast.isFavorite false, a
        // PodcastSummary with isFavorite true is put under key 42.
        if (podcast?.id != null &&
            favorites?.favoritePodcasts?.get(podcast.id?.toIntOrNull()) == null
        ) {
            if (favorites == null) favorites = FavoritePodcasts()

            if (favorites.favoritePodcasts == null) {
                favorites.favoritePodcasts = HashMap()
            }

            if (favorites.favoritePodcasts?.get(podcast.id?.toIntOrNull()) == null) {
                val toggledPodcast = podcast.copy(isFavorite = !podcast.isFavorite)
                favorites.favoritePodcasts?.put(
                    podcast.id?.toIntOrNull()!!,
                    PodcastSummary(
                        toggledPodcast.id,
                        toggledPodcast.title,
                        toggledPodcast.subtitle,
                        toggledPodcast.urlThumbnailPhone,
                        toggledPodcast.isFavorite
                    )
                )
            }
        } else {
            // When the stored entry is marked favorite, it is removed. Otherwise it is rewritten
            // with isFavorite true.
            if (favorites?.favoritePodcasts?.get(podcast?.id?.toIntOrNull())?.isFavorite == true) {
                favorites?.favoritePodcasts?.remove(podcast?.id?.toIntOrNull())
            } else {
                val toggledPodcast = podcast?.copy(isFavorite = !podcast.isFavorite)
                favorites?.favoritePodcasts?.put(
                    podcast?.id?.toIntOrNull()!!,
                    PodcastSummary(
                        toggledPodcast?.id,
                        toggledPodcast?.title,
                        toggledPodcast?.subtitle,
                        toggledPodcast?.urlThumbnailPhone,
                        true
                    )
                )
            }
        }

        // Saved first and then reposted to the connection, so observeFavoriteStationsAndPodcasts
        // recomputes _isFavorite from the new map.
        SharedPrefManager.saveObject("favorite_podcasts", favorites)
        MusicServiceConnectionManager.instance.connection.favoritePodcasts.postValue(favorites)
        // The same add-to-favorites event is sent whether the podcast was added or removed.
        val kmgAddPodcastToFavouritesEvent = KMGAddPodcastToFavouritesEvent()
        kmgAddPodcastToFavouritesEvent.logAddFavPodcastFirebase(FirebaseAnalytics.getInstance(context))
        Obsalio.sendEvent(kmgAddPodcastToFavouritesEvent)
        Log.e("KMGEVENT", kmgAddPodcastToFavouritesEvent.toString())
    }

    /**
     * Looks up the station in the local database by the player's station id and toggles it in the
     * stored favorites map. An unknown station id returns without changing anything.
     */
    internal suspend fun toggleFavoriteStation(playerData: PlayerData) {
        val station = stationUseCase.getStationFromDbUse().value
            ?.stationMap?.get(playerData.currentStationId?.toIntOrNull())

        // Because of the null return below, this is station.id whenever station.id is non-null.
        // Only otherwise does it fall back to the player's id.
        val finalStationId = station?.id ?: playerData.currentStationId

        if (station == null) return // station not found

        var favorites =
            SharedPrefManager.getObject("favorite_stations", FavoriteStations::class.java)

        if (finalStationId != null &&
            favorites?.favoriteStations?.get(finalStationId.toIntOrNull()) == null
        ) {
            if (favorites == null) favorites = FavoriteStations()

            if (favorites.favoriteStations == null) {
                favorites.favoriteStations = HashMap()
            }

            if (favorites.favoriteStations?.get(finalStationId.toIntOrNull()) == null) {
                // The stored copy always gets isFavorite true, whatever the station's own flag, so
                // the next toggle removes it.
                favorites.favoriteStations?.put(
                    station.id?.toIntOrNull()!!,
                    station.copy(isFavorite = true)

                )
            }
        } else {
            val existing = favorites?.favoriteStations?.get(station.id?.toIntOrNull())

            // An existing favorite is removed. An entry present but not marked favorite is
            // overwritten with isFavorite true.
            if (existing?.isFavorite == true) {
                favorites?.favoriteStations?.remove(station.id?.toIntOrNull())
            } else {
                favorites?.favoriteStations?.put(
                    station.id?.toIntOrNull()!!,
                    station.copy(isFavorite = true)
                )
            }
        }

        // Persists the map and then publishes it to the connection, which drives the combined
        // favorites observer.
        SharedPrefManager.saveObject("favorite_stations", favorites)
        MusicServiceConnectionManager.instance.connection.favoriteStations.postValue(favorites)
        // The event is sent for both adding and removing a station.
        val event = KMGAddRadioToFavoritesEvent()
        event.logAddFavRadioFirebase(FirebaseAnalytics.getInstance(context))
        Obsalio.sendEvent(event)
        Log.e("KMGEVENT", event.toString())

        Log.e("#favorite 1", "station found ${station.name} ${station.isFavorite}")
    }

    /**
     * Emits true for collectors to show the profile. closeProfile emits false.
     */
    fun openProfile() {
        viewModelScope.launch {
            _profileOpened.emit(true)
        }
    }

    fun closeProfile() {
        viewModelScope.launch {
            _profileOpened.emit(false)
        }
    }

    fun saveUserData(userData: ProfileData) {
        SharedPrefManager.saveObject("user_info", userData)
        _profileData.value = userData
    }

    /**
     * Reads the stored profile and also pushes it into profileData. A missing profile sets the
     * flow to null.
     */
    val userData: ProfileData?
        get() = SharedPrefManager.getObject("user_info", ProfileData::class.java)
            .also { _profileData.value = it }

    /**
     * Removes the stored profile and clears the flow. Favorites and history stay stored.
     */
    fun logout() {
        SharedPrefManager.removeObject("user_info")
        _profileData.value = null

    }

// -------------------------------------------------------
// Helpers
// -------------------------------------------------------

    fun findCurrentStation(currentStationId: String?): Station? =
        StationManager.lastStationResp
            ?.stationMap
            ?.values
            ?.find { it?.id == currentStationId }
    /**
     * Posts Next15 to the connection. The step size is applied by the service.
     */
    fun seek15SecondsNext(playerData: PlayerData) {
        MusicServiceConnectionManager.instance.connection.playbackCommand
            .postValue(PlaybackCommand.Next15)
    }

    /**
     * Posts Previous15. Like seek15SecondsNext, it sends no position of its own.
     */
    fun seek15SecondsBack(playerData: PlayerData) {
        MusicServiceConnectionManager.instance.connection.playbackCommand
            .postValue(PlaybackCommand.Previous15)
    }

    /**
     * Runs the base class download action in viewModelScope, so it is cancelled when the ViewModel
     * is cleared.
     */
    fun downloadPodcast(playerData: PlayerData) {
        viewModelScope.launch {
        downloadPodcastAction(playerData)
    }
    }
    /**
     * A FIFO of denied permissions waiting for a dialog. As Compose snapshot state, its changes
     * recompose the dialogs.
     */
    val visiblePermissionDialogQueue: SnapshotStateList<String> = mutableStateListOf()
    fun dismissDialog() {
        // removeFirst throws on an empty list, so call this only while a dialog from the queue is
        // shown.
        visiblePermissionDialogQueue.removeFirst()
    }
    fun onPermissionResult(
        permission: String,
        isGranted: Boolean
    ) {
        // Each denied permission is queued at most once. Granted results never touch the queue.
        if(!isGranted && !visiblePermissionDialogQueue.contains(permission)) {
            visiblePermissionDialogQueue.add(permission)
        }


    }
    /**
     * Pause is checked first. A Play equal to Play(null) restarts the current station. Any other
     * Play that carries an episode resumes the stored current episode rather than the one in the
     * event.
     */
    fun onPlayBackEventCalled(event: PlaybackCommand){
        if(event==PlaybackCommand.Pause){
            pauseStation()
        } else if(event == PlaybackCommand.Play(null)){
            currentStation.value?.let {
                playStation(it, isCalledFromList = false, isCalledArchive = false)
            }
        } else if(event is PlaybackCommand.Play && event.episode !=null){
            // Nothing happens when no episode has been played in this ViewModel yet.
            currentPodcastEpisode.value?.let {
                resumePodcastEpisode(it)
            }
        }
    }
    }
