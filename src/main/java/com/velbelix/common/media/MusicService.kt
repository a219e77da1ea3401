/*
 * Connects one media session to the inherited player. Commands come in through the connection's
 * LiveData and the session callbacks, and each is turned into a station or an episode. play()
 * stores that choice in the station, episode and playerData fields and only then starts the
 * player, because createPlayerSettings reads those fields. The player's state, cue point and
 * position callbacks go back out as connection states, cue points, progress, session metadata and
 * the notification. Radio, podcast and news browse requests are detached and parked by parent id
 * until browseData calls the matching completion callback. Episode pages are fetched one podcast
 * at a time through a queue.
 */
package com.velbelix.common.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media.MediaBrowserServiceCompat
import com.tritondigital.player.MediaPlayer
import com.tritondigital.player.TritonPlayer
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.media.player.StationPlayerManager
import com.velbelix.common.media.triton.TritionMediaBrowserServiceCompat
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.PodcastProgressData
import com.velbelix.media.R
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.model.resp.podcast.PodcastGroup
import com.velbelix.tv.domain.usecase.news.NewsUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The playback service: plays stations and episodes through the streaming player, takes the
 * commands the screens post on the connection's playbackCommand and posts back playback states,
 * cue points and podcast progress. It is also the media browser of the phone and the car: radio,
 * podcasts (and their episodes) and news, each playable from its media id.
 */
@AndroidEntryPoint(TritionMediaBrowserServiceCompat::class)
class MusicService : Hilt_MusicService(), LifecycleOwner, MyLifecycleResponseListeners {

    /**
     * Hilt fills these during super.onCreate, so they can be used only after it has run. onCreate
     * hands them on to browseData.
     */
    @Inject lateinit var stationUseCase: StationUseCase
    @Inject lateinit var newsUseCase: NewsUseCase
    @Inject lateinit var podcastUseCase: PodcastUseCase

    /**
     * Turns the service callbacks into lifecycle events. Each onServicePreSuper* call must run
     * before the matching super call, as every override here does.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    /**
     * Created in onCreate and released in onDestroy. Reading it before onCreate throws, because it
     * is lateinit.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var browseData: MyLifecycleAwareClass
    /**
     * A getter is read on each use, so it always follows what the singleton instance holds at that
     * moment.
     */
    private val connection get() = MusicServiceConnectionManager.instance.connection

    /**
     * The current item's data. play() replaces it, createPlayerSettings takes the podcast URL from
     * it, and progress is posted only while its type is PODCAST.
     */
    private var playerData: PlayerData? = null
    /**
     * When play() is given both a station and an episode, the station wins in createPlayerSettings
     * and skip.
     */
    private var station: Station? = null
    private var episode: Episode? = null
    /**
     * Resume offset for an episode, passed to seekTo at the first STATE_PLAYING and then cleared.
     */
    private var pendingSeek: Int? = null
    /**
     * The last cue point posted or received; updateMetadata and showNotification take their title
     * and subtitle from it.
     */
    private var cuePoint: CuePoint? = null

    /** Browse requests waiting for their data, by parent id. */
    private val pendingResults = mutableMapOf<String, Result<MutableList<MediaItem>>>()

    /**
     * Null commands are dropped. The observer is registered with observeForever, so onDestroy has
     * to remove it.
     */
    private val commandObserver = Observer<PlaybackCommand> { it?.let(::onCommand) }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        create()
        mediaSession = MediaSessionCompat(this, "MusicService").apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            setCallback(sessionCallback)
            isActive = true
        }
        // MediaBrowserServiceCompat needs the token during onCreate, before any browser client
        // connects to this session.
        sessionToken = mediaSession.sessionToken
        // The service is passed both first and last. As the MyLifecycleResponseListeners, it
        // receives the *Completed callbacks that answer parked browse requests.
        browseData = MyLifecycleAwareClass(this, stationUseCase, newsUseCase, podcastUseCase, this)
        connection.playbackCommand.observeForever(commandObserver)
        onResume()
    }

    override fun onBind(intent: Intent): android.os.IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * The observer is removed and onPause is called before the session is released, so later
     * commands are no longer delivered to this service.
     */
    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        connection.playbackCommand.removeObserver(commandObserver)
        onPause()
        mediaSession.release()
        super.onDestroy()
    }

    private fun onCommand(command: PlaybackCommand) {
        // Resume without a player plays the command's episode from its start, or does nothing when
        // the command has no episode. Seek carries an absolute position that is turned into a
        // delta: at position 30000, a seek to 45000 becomes seekBy(15000), which then clamps it.
        when (command) {
            is PlaybackCommand.Play -> play(command.station, command.episode, command.initialPlayerData, start = true)
            is PlaybackCommand.PlayWithPause -> play(command.station, command.episode, command.initialPlayerData, start = false)
            PlaybackCommand.Pause -> pauseTriton()
            is PlaybackCommand.Resume ->
                if (mTritonPlayer != null) resumeTriton() else command.episode?.let { playEpisode(it) }
            is PlaybackCommand.Next -> StationPlayerManager.playStationNext(command.station)
            is PlaybackCommand.Previous -> StationPlayerManager.playStationPrevious(command.station)
            PlaybackCommand.Next15 -> seekBy(SKIP_MS)
            PlaybackCommand.Previous15 -> seekBy(-SKIP_MS)
            is PlaybackCommand.Seek -> seekBy(command.seek - (mTritonPlayer?.position ?: 0))
            PlaybackCommand.Stop -> stopPlayer()
            // Destroy resets the player, removes the notification and stops the service; onDestroy
            // then cleans up the session.
            PlaybackCommand.Destroy -> {
                reset()
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    /** A Play without a station or an episode has nothing to load and is ignored. */
    private fun play(station: Station?, episode: Episode?, data: PlayerData?, start: Boolean) {
        if (station == null && episode == null) return
        this.station = station
        this.episode = episode
        // Without data from the caller, a minimal PlayerData holds only the station name and id.
        // The type is always rewritten from whether a station was given.
        playerData = (data ?: PlayerData(currentStationName = station?.name, currentStationId = station?.id))
            .copy(playerType = if (station != null) PlayerType.STATION else PlayerType.PODCAST)
        // Only episodes resume. A positive seekTo is kept for the first STATE_PLAYING, while zero,
        // a negative value or null starts from the beginning.
        pendingSeek = if (station == null) playerData?.seekTo?.takeIf { it > 0 } else null
        // The cue point is posted before the player starts, so screens, metadata and the
        // notification show the new item while it is still connecting.
        postCuePoint(toCuePoint(playerData!!))
        startPlayer(start)
        // Only a play that does not start posts Paused here. A started play gets its states from
        // playerStateChanged.
        if (!start) connection.musicPlaybackState.postValue(PlaybackState.Paused)
    }

    /**
     * Plays at once. A non-empty downloaded path is used before the remote URL, and the podcast
     * thumbnail before the episode thumbnail. The podcast id falls back to podcastId and then
     * showId, and currentDuration becomes the resume point.
     */
    private fun playEpisode(episode: Episode, podcast: Podcast? = findPodcast(episode)) {
        play(null, episode, PlayerData(
            artistName = podcast?.title,
            trackName = episode.title,
            trackCoverUrl = podcast?.urlThumbnailPhone ?: episode.thumb144x144,
            podcastUrl = if (episode.downloadedPath.isNullOrEmpty()) episode.urlMedia else episode.downloadedPath,
            podcastId = podcast?.id ?: episode.podcastId ?: episode.showId,
            episodeId = episode.id,
            podcastName = podcast?.title,
            episodeTitle = episode.title,
            episodeSubtitle = episode.subTitle,
            currentStationName = null,
            currentStationId = null,
            durationStr = episode.duration,
            biographyHtmlString = podcast?.description,
            playerType = PlayerType.PODCAST,
            seekTo = episode.currentDuration
        ), start = true)
    }

    /**
     * Looks the podcast up by episode id. If that fails, it uses the first podcast found in the
     * news groups, in map iteration order, so news episodes still get a title and cover.
     */
    private fun findPodcast(episode: Episode): Podcast? =
        episode.id?.let { PodcastManager.getPodcastByEpisodeId(it) }
            ?: PodcastManager.newsPodcast?.data?.values?.firstNotNullOfOrNull { it?.podcastMap?.values?.firstOrNull() }

    /**
     * Does nothing without a player. The target is clamped to 0..duration, so at 10000 a rewind of
     * 15000 seeks to 0. Progress is posted right away instead of waiting for the next position
     * callback.
     */
    private fun seekBy(delta: Int) {
        val player = mTritonPlayer ?: return
        seekTo((player.position + delta).coerceIn(0, player.duration))
        updatePodcastPosition(player.position, player.duration)
    }

    override fun getPlayerData(): PlayerData? = playerData

    /** A station plays its mount for the chosen sound quality; an episode its file or URL. */
    override fun createPlayerSettings(): Bundle = Bundle().apply {
        val station = station
        if (station != null) {
            // Quality "1" picks the low mount and "3" the high one. Any other value, or a missing
            // low or high mount, falls back to the standard mount.
            val mount = when (connection.soundQuality.quality) {
                "1" -> station.mountLow
                "3" -> station.mountHigh
                else -> station.mount
            } ?: station.mount
            putString(TritonPlayer.SETTINGS_STATION_MOUNT, mount)
            putString(TritonPlayer.SETTINGS_STATION_NAME, station.name)
            putString(TritonPlayer.SETTINGS_TRANSPORT, "HLS")
        } else {
            putString(TritonPlayer.SETTINGS_MEDIA_URL, playerData?.podcastUrl)
            putString(TritonPlayer.SETTINGS_TRANSPORT, "FILE")
            // The seconds string is multiplied by 1000, so "1800" gives 1800000. A value that is
            // not a number adds no duration.
            episode?.durationSeconds?.toIntOrNull()?.let { putInt(TritonPlayer.SETTINGS_DURATION, it * 1000) }
        }
    }

    override fun playerStateChanged(state: Int, isTriton: Boolean) {
        when (state) {
            MediaPlayer.STATE_CONNECTING -> connection.musicPlaybackState.postValue(PlaybackState.Loading)
            MediaPlayer.STATE_PLAYING -> {
                // The saved offset is applied only once the stream really plays. It is then
                // cleared, so a later pause and play do not seek back.
                pendingSeek?.let { seekTo(it) }
                pendingSeek = null
                startTimer()
                showNotification(true)
            }
            MediaPlayer.STATE_PAUSED -> showNotification(false)
            MediaPlayer.STATE_STOPPED, MediaPlayer.STATE_COMPLETED -> {
                connection.musicPlaybackState.postValue(PlaybackState.Stopped)
                showNotification(false)
            }
            MediaPlayer.STATE_ERROR -> connection.musicPlaybackState.postValue(PlaybackState.Error)
        }
        // The session state is updated for every state, including those with no branch above.
        updateSessionState(state)
    }

    /**
     * The notification is refreshed only while the player has a position and is active. A cue
     * point that arrives while stopped therefore does not put the service in the foreground.
     */
    override fun updateNotificationWithCuePoint(cuePoint: CuePoint) {
        this.cuePoint = cuePoint
        updateMetadata()
        if (mTritonPlayer?.position != null && isTritonActive) showNotification(true)
    }

    override fun onPositionChanged(position: Int, duration: Int, positionStr: String) =
        updatePodcastPosition(position, duration, positionStr)

    /**
     * Stations return early. The default string formats whole seconds, so 75400 gives "01:15". The
     * cue point is rebuilt from playerData each time, with the new position and duration added.
     */
    private fun updatePodcastPosition(position: Int, duration: Int, positionStr: String =
        android.text.format.DateUtils.formatElapsedTime((position / 1000).toLong())) {
        val data = playerData?.takeIf { it.playerType == PlayerType.PODCAST } ?: return
        connection.podcastProgressData.postValue(
            PodcastProgressData(data.podcastId ?: "", data.episodeId, position, position, duration, PlayerType.PODCAST, positionStr)
        )
        postCuePoint(toCuePoint(data).copy(currentPosition = position, currentPositionString = positionStr, duration = duration))
    }

    override fun onInfo(player: MediaPlayer?, info: Int, extra: Int) {}

    /**
     * title and subTitle win over trackName and artistName, and the phone thumbnail falls back to
     * the cover. A missing type counts as STATION, and podcastUrl fills both podcastUrl and
     * urlMedia.
     */
    private fun toCuePoint(data: PlayerData) = CuePoint(
        cueTitle = data.title ?: data.trackName,
        trackArtistName = data.subTitle ?: data.artistName,
        trackCoverUrl = data.trackCoverUrl,
        urlThumbnailPhone = data.urlThumbnailPhone ?: data.trackCoverUrl,
        podcastUrl = data.podcastUrl,
        currentStationName = data.currentStationName,
        currentStationId = data.currentStationId,
        playerType = data.playerType ?: PlayerType.STATION,
        podcastId = data.podcastId,
        episodeId = data.episodeId,
        podcastName = data.podcastName,
        episodeTitle = data.episodeTitle,
        episodeSubTitle = data.episodeSubtitle,
        durationStr = data.durationStr,
        currentPosition = data.currentPosition,
        currentPositionString = data.currentPositionString,
        biographyHtmlTr = data.biographyHtmlString,
        duration = data.duration,
        isFavorite = data.isFavorite,
        urlMedia = data.podcastUrl
    )

    /**
     * Every cue point posted here keeps the stored copy, the connection's LiveData and the session
     * metadata the same.
     */
    private fun postCuePoint(cuePoint: CuePoint) {
        this.cuePoint = cuePoint
        connection.cuePointDataChange.postValue(cuePoint)
        updateMetadata()
    }

    /**
     * Nothing is set until a cue point exists. A missing duration is sent as 0.
     */
    private fun updateMetadata() {
        val cue = cuePoint?.toPlayerData() ?: return
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, cue.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, cue.subTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, cue.trackCoverUrl)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, (cue.duration ?: 0).toLong())
                .build()
        )
    }

    /**
     * CONNECTING shows as buffering, and STOPPED, COMPLETED or any other state shows as stopped.
     * The position is the player's, or 0 without one, at speed 1.
     */
    private fun updateSessionState(state: Int) {
        val sessionState = when (state) {
            MediaPlayer.STATE_CONNECTING -> PlaybackStateCompat.STATE_BUFFERING
            MediaPlayer.STATE_PLAYING -> PlaybackStateCompat.STATE_PLAYING
            MediaPlayer.STATE_PAUSED -> PlaybackStateCompat.STATE_PAUSED
            MediaPlayer.STATE_ERROR -> PlaybackStateCompat.STATE_ERROR
            else -> PlaybackStateCompat.STATE_STOPPED
        }
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(availableActions)
                .setState(sessionState, (mTritonPlayer?.position ?: 0).toLong(), 1f)
                .build()
        )
    }

    /** While playing the service runs in the foreground with a media notification. */
    private fun showNotification(playing: Boolean) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. This runs on every notification, and creating an
        // existing channel id again keeps the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        val cue = cuePoint?.toPlayerData()
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(cue?.title)
            .setContentText(cue?.subTitle)
            .setOngoing(playing)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken))
            .build()
        // When playing stops, the service leaves the foreground but detaches the notification and
        // posts it again. It stays visible, and it is no longer ongoing.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Transport controls from the notification, lock screen or car. onPlay only resumes an
     * existing player; unlike the Resume command, it does nothing when there is none.
     */
    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() { if (mTritonPlayer != null) resumeTriton() }
        override fun onPause() = pauseTriton()
        override fun onStop() = stopPlayer()
        override fun onSeekTo(pos: Long) = seekTo(pos.toInt())
        override fun onFastForward() = seekBy(SKIP_MS)
        override fun onRewind() = seekBy(-SKIP_MS)
        override fun onSkipToNext() = skip(next = true)
        override fun onSkipToPrevious() = skip(next = false)
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) = playFromMediaId(mediaId)
    }

    /** Stations go round the station list; episodes through their podcast (or the news). */
    private fun skip(next: Boolean) {
        // A station always goes to StationPlayerManager. For episodes, the ids are parsed as
        // integers; the neighbour in the podcast is tried first, then in the news. If neither is
        // found, nothing plays.
        station?.let {
            if (next) StationPlayerManager.playStationNext(it) else StationPlayerManager.playStationPrevious(it)
            return
        }
        val podcastId = playerData?.podcastId?.toIntOrNull()
        val episodeId = playerData?.episodeId?.toIntOrNull()
        val target = if (next) {
            PodcastManager.getNextEpisodeForPodcast(podcastId, episodeId) ?: PodcastManager.getNextNewsEpisodeBy(episodeId)
        } else {
            PodcastManager.getPreviousEpisodeForPodcast(podcastId, episodeId) ?: PodcastManager.getPreviousNewsEpisodeBy(episodeId)
        }
        target?.let { playEpisode(it) }
    }

    /** Media ids: station_<id>, episode_<podcastId>_<episodeId>, news_<episodeId>. */
    private fun playFromMediaId(mediaId: String?) {
        // "episode_12_345" splits into episode, 12 and 345. An id part that does not parse makes
        // the lookup miss, and an unknown prefix plays nothing.
        val parts = mediaId?.split("_") ?: return
        when (parts.first()) {
            STATION -> StationManager.lastStationResp?.stationMap?.get(parts.getOrNull(1)?.toIntOrNull())
                ?.let { StationPlayerManager.playStation(it) }
            EPISODE -> PodcastManager.getPodcastById(parts.getOrNull(1)?.toIntOrNull() ?: return)?.let { podcast ->
                podcast.episodesMap?.get(parts.getOrNull(2)?.toIntOrNull())?.let { playEpisode(it, podcast) }
            }
            NEWS -> PodcastManager.newsPodcast?.data?.values?.forEach { group ->
                group?.podcastMap?.values?.forEach { podcast ->
                    podcast?.episodesMap?.get(parts.getOrNull(1)?.toIntOrNull())?.let { playEpisode(it, podcast) }
                }
            }
        }
    }

    /**
     * Every client gets the same root with no extras.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        when {
            parentId == ROOT -> result.sendResult(mutableListOf(
                browsable(RADIO, "Radyo", R.drawable.ic_auto_radio),
                browsable(PODCAST, "Podcast", R.drawable.ic_auto_podcast),
                browsable(NEWS, "Gündem", R.drawable.ic_auto_news)
            ))
            // These lists need data from browseData, so the result is detached, parked under its
            // parentId and later answered in answer().
            parentId == RADIO || parentId == PODCAST || parentId == NEWS -> {
                result.detach()
                pendingResults[parentId] = result
                when (parentId) {
                    RADIO -> browseData.getAllPlayListInfo()
                    PODCAST -> browseData.fetchPodcasts()
                    else -> browseData.fetchNews()
                }
            }
            // Podcast pages ("podcast_<id>") are queued. Only the head of the queue is fetched,
            // and fetchEpisodesCompleted starts the next one.
            parentId.startsWith(PODCAST + "_") -> {
                result.detach()
                pendingResults[parentId] = result
                pendingEpisodesOf += parentId
                // Their answer names no podcast, so one page's episodes load at a time.
                if (pendingEpisodesOf.size == 1) browseData.fetchEpisodesForPodcast(parentId.removePrefix(PODCAST + "_"))
            }
            else -> result.sendResult(mutableListOf())
        }
    }

    /**
     * A FIFO of podcast page ids waiting for episodes. Its head is the fetch in flight and is
     * matched to the next fetchEpisodesCompleted.
     */
    private val pendingEpisodesOf = ArrayDeque<String>()

    /**
     * Browse clients get only a URI for the icon, so the drawable id is put into an
     * android.resource URI with this package.
     */
    private fun browsable(id: String, title: String, icon: Int) = MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title)
            .setIconUri(android.net.Uri.parse("android.resource://$packageName/$icon")).build(),
        MediaItem.FLAG_BROWSABLE
    )

    private fun item(id: String, title: String?, subtitle: String?, flags: Int = MediaItem.FLAG_PLAYABLE) = MediaItem(
        MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).setSubtitle(subtitle).build(), flags
    )

    /**
     * remove() returns the parked result and clears it in one step, so each request is answered at
     * most once. A completion with nothing parked does nothing.
     */
    private fun answer(parentId: String, items: List<MediaItem>?) {
        pendingResults.remove(parentId)?.sendResult(items?.toMutableList())
    }

    /**
     * Each station becomes a playable station_<id> item, with its slogan as the subtitle.
     */
    override fun allSongPlaylistInfoCompleted(success: Boolean, stationResp: GetStationsResp?) =
        answer(RADIO, stationResp?.stationsList?.map { item("${STATION}_${it.id}", it.name, it.slogan) })

    /**
     * The podcasts of all groups are flattened into one list of browsable podcast_<id> pages,
     * subtitled with their group's title. Null podcasts are skipped.
     */
    override fun podcastFetchCompleted(success: Boolean, podcastMap: Map<Int, PodcastGroup>?) =
        answer(PODCAST, podcastMap?.values?.flatMap { group ->
            group?.podcastMap?.values?.filterNotNull()?.map {
                item("${PODCAST}_${it.id}", it.title, group.title, MediaItem.FLAG_BROWSABLE)
            } ?: emptyList()
        })

    /**
     * Each news episode becomes a playable news_<id> item, with its release date as the subtitle.
     */
    override fun newsFetchCompleted(success: Boolean, list: List<Episode>?) =
        answer(NEWS, list?.map { item("${NEWS}_${it.id}", it.title, it.releaseDateFormatted) })

    /**
     * Takes the queue head, because the answer names no podcast, and answers that page with
     * episode_<podcastId>_<episodeId> items. It then starts the next queued fetch, and ignores a
     * completion that arrives when the queue is empty.
     */
    override fun fetchEpisodesCompleted(success: Boolean, list: List<Episode>?) {
        val parentId = pendingEpisodesOf.removeFirstOrNull() ?: return
        val podcastId = parentId.removePrefix(PODCAST + "_")
        answer(parentId, list?.map { item("${EPISODE}_${podcastId}_${it.id}", it.title, it.subTitle) })
        pendingEpisodesOf.firstOrNull()?.let { browseData.fetchEpisodesForPodcast(it.removePrefix(PODCAST + "_")) }
    }

    /**
     * ROOT, RADIO, PODCAST and NEWS are browse ids. STATION, EPISODE and NEWS also prefix playable
     * media ids, and SKIP_MS is the 15-second jump.
     */
    companion object {
        private const val ROOT = "root"
        private const val RADIO = "radio"
        private const val PODCAST = "podcast"
        private const val NEWS = "news"
        private const val STATION = "station"
        private const val EPISODE = "episode"
        private const val SKIP_MS = 15_000
        private const val CHANNEL_ID = "playback"
        private const val NOTIFICATION_ID = 1
    }
}
