/*
 * Runs the music service under Robolectric and drives it the way the app and a car do. Commands
 * are posted to the shared connection's playbackCommand or issued through StationPlayerManager,
 * and then the paused main looper is idled so the service handles them. Assertions read
 * musicPlaybackState, cuePointDataChange and podcastProgressData, plus the player and its route
 * reached by reflection. Browse tests bind a MediaBrowserCompat, subscribe to nodes, and then
 * dispatch play-from-media-id straight into the service's session. Fixtures come from the
 * service's own use cases, so the expected ids, titles and mounts depend on that data.
 */
package com.velbelix.common.media

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.media.session.MediaSession
import android.media.session.MediaSessionManager.RemoteUserInfo
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.tritondigital.player.TritonPlayer
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.common.SoundQuality
import com.velbelix.common.media.player.StationPlayerManager
import com.velbelix.common.media.triton.TritionMediaBrowserServiceCompat
import com.velbelix.common.model.PlayerData
import com.velbelix.common.util.SleepModeTimer
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The playback service (J9) and its browse tree (J10), started as the host starts it. */
class MusicServiceTest : AppTest() {

    /**
     * A getter, so each use reads the manager's current connection rather than one captured when
     * the test was built.
     */
    private val connection get() = MusicServiceConnectionManager.instance.connection

    @Before
    fun startService() {
        // The media router of this test's application (the service's route discovery talks to it).
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE)
        // Bound before each test, so every test starts with the service running.
        service = bindMusicService(app)
    }

    /**
     * Runs every task due on the paused main looper without moving its clock forward. This makes
     * posted values and service handlers take effect before an assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun send(command: PlaybackCommand) {
        // postValue only queues the value on the main thread, so the idle() that follows is what
        // delivers the command to the service.
        connection.playbackCommand.postValue(command)
        idle()
    }

    /**
     * Polls on wall-clock time and idles the looper between checks, for work that does not finish
     * in one idle pass. It fails with "timed out" after 15 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Null until something has played; the first half of aPlayWithNothingIsIgnored… relies on
     * that.
     */
    private val state get() = connection.musicPlaybackState.value

    /** The service's player (the SDK stand-in), as the base class holds it. */
    private fun player(): TritonPlayer? = TritionMediaBrowserServiceCompat::class.java
        .getDeclaredMethod("getMTritonPlayer").apply { isAccessible = true }.invoke(service) as TritonPlayer?

    private fun station(id: Int): Station =
        runBlocking { service.stationUseCase.getAllStationUseCase(GetStationListReq()).value!!.stationMap!![id]!! }

    @Test
    fun aStationPlaysPausesResumesAndDestroyReleasesThePlayer() {
        StationPlayerManager.playStation(station(3))
        idle()
        // The cast fails the test outright if the state is not Playing.
        val playing = state as PlaybackState.Playing
        assertEquals("3", playing.playerData?.currentStationId)
        assertEquals("Gece Slow", playing.playerData?.currentStationName)
        val cue = connection.cuePointDataChange.value!!.toPlayerData()
        assertEquals("Gece Slow", cue.title)
        assertEquals("Yavaş ve derin", cue.subTitle)
        // The foreground notification carries the station name, showing the service went
        // foreground for this station.
        assertEquals("Gece Slow", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        send(PlaybackCommand.Pause)
        assertEquals(PlaybackState.Paused, state)
        send(PlaybackCommand.Resume())
        assertTrue(state is PlaybackState.Playing)

        // Destroy must clear the player field read by reflection and stop the service through
        // stopSelf.
        send(PlaybackCommand.Destroy)
        assertNull(player())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun anEpisodeStartsAtItsSeekPositionAndMovesWithSkipsAndSeek() {
        // Podcast 201 is reached through key 11 of the response's data map.
        val podcast = runBlocking { service.podcastUseCase.podcastUseCase(GetPodcastRequest()).value!! }
            .data!![11]!!.podcastMap!![201]!!
        val episode = podcast.episodesMap!![2012]!!
        // As MainViewModel.playPodcastEpisode builds it, with the saved position in seekTo.
        val data = PlayerData(artistName = podcast.title, trackName = episode.title, podcastUrl = episode.urlMedia,
            podcastId = podcast.id, episodeId = episode.id, podcastName = podcast.title, episodeTitle = episode.title,
            currentStationName = null, currentStationId = null, durationStr = episode.duration,
            playerType = PlayerType.PODCAST, seekTo = 60_000)
        // seekTo of 60_000 is the starting position the progress check below builds on.
        send(PlaybackCommand.Play(null, episode, podcast, data))
        assertEquals("2012", (state as PlaybackState.Playing).playerData?.episodeId)

        // Advancing looper time by 2 s moves the reported position from 60_000 to 62_000, so
        // progress follows the looper clock, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val progress = connection.podcastProgressData.value!!
        assertEquals("201", progress.podcastId)
        assertEquals(62_000, progress.position)
        assertEquals(1845_000, progress.duration)
        assertEquals("Şehirde Yürümek", connection.cuePointDataChange.value!!.toPlayerData().title)

        // Next15 adds 15 s, taking 62_000 to 77_000. The two Previous15 below take off 30_000,
        // giving 47_000.
        send(PlaybackCommand.Next15)
        assertEquals(77_000, connection.podcastProgressData.value!!.position)
        send(PlaybackCommand.Previous15)
        send(PlaybackCommand.Previous15)
        assertEquals(47_000, connection.podcastProgressData.value!!.position)
        // Seeking to 600_000 and then advancing one second gives 601_000.
        send(PlaybackCommand.Seek(600_000))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(601_000, connection.podcastProgressData.value!!.position)
    }

    /** A media browser (the car's) bound to the service. */
    private fun connectedBrowser() = MediaBrowserCompat(app, ComponentName(app, MusicService::class.java),
        MediaBrowserCompat.ConnectionCallback(), null).apply {
        connect()
        // connect is asynchronous, so the test waits until the browser reports it is connected.
        waitFor { isConnected }
    }

    /** Subscribes to [parents] all at once, waits for each one's children, then unsubscribes. */
    private fun MediaBrowserCompat.pages(vararg parents: String): Map<String, List<MediaBrowserCompat.MediaItem>> {
        val pages = mutableMapOf<String, List<MediaBrowserCompat.MediaItem>>()
        // Every subscription is made before any waiting, so requests for several parents are in
        // flight together; the two-page test depends on this.
        for (parent in parents) subscribe(parent, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                pages[parentId] = children
            }
        })
        // Finishes once each parent has delivered once, keyed by the parentId the callback
        // reports. A parent that never loads times out.
        waitFor { pages.size == parents.size }
        // Unsubscribing leaves no callback behind, so a later pages call for the same parent
        // starts fresh.
        parents.forEach(::unsubscribe)
        return pages
    }

    @Test
    fun aMediaBrowserListsRadioPodcastsEpisodesAndNewsAndPlaysAnItemFromItsId() {
        val browser = connectedBrowser()
        // A local helper that loads one parent at a time.
        fun children(parent: String) = browser.pages(parent)[parent]!!

        assertEquals(listOf("radio", "podcast", "news"), children(browser.root).map { it.mediaId })
        val radio = children("radio")
        // Six stations, with ids station_1 to station_6 in order.
        assertEquals((1..6).map { "station_$it" }, radio.map { it.mediaId })
        assertEquals("Mavi Caz", radio.last().description.title)
        assertEquals(listOf("podcast_201", "podcast_202", "podcast_203", "podcast_204", "podcast_205"),
            children("podcast").map { it.mediaId })
        // Episodes are listed with the highest id first: 2013, 2012, 2011.
        assertEquals(listOf("episode_201_2013", "episode_201_2012", "episode_201_2011"),
            children("podcast_201").map { it.mediaId })
        // News is compared as sets, so only membership matters, not order.
        assertEquals((7801..7804).map { "news_$it" }.toSet(), children("news").map { it.mediaId }.toSet())

        // Station ids are checked through currentStationId, while episode and news ids are checked
        // through episodeId.
        playFromMediaId("station_5")
        assertEquals("5", (state as PlaybackState.Playing).playerData?.currentStationId)
        playFromMediaId("episode_201_2011")
        assertEquals("2011", (state as PlaybackState.Playing).playerData?.episodeId)
        playFromMediaId("news_7803")
        assertEquals("7803", (state as PlaybackState.Playing).playerData?.episodeId)
        browser.disconnect()
    }

    @Test
    fun twoPodcastPagesAskedTogetherEachListTheirOwnEpisodesAndOnePlays() {
        val browser = connectedBrowser()
        // The podcast list is loaded first, as a browser would before opening podcast pages.
        browser.pages("podcast")
        // Both pages are asked for at once, and each must list only its own podcast's episodes.
        val pages = browser.pages("podcast_201", "podcast_203").mapValues { (_, items) -> items.map { it.mediaId } }
        assertEquals(listOf("episode_201_2013", "episode_201_2012", "episode_201_2011"), pages["podcast_201"])
        assertEquals(listOf("episode_203_2033", "episode_203_2032", "episode_203_2031"), pages["podcast_203"])
        playFromMediaId("episode_203_2032")
        assertEquals("2032", (state as PlaybackState.Playing).playerData?.episodeId)
        browser.disconnect()
    }

    /**
     * The system's part of a car's play-from-media-id: the command reaches the service's media
     * session (Robolectric's MediaController does not carry it there).
     */
    private fun playFromMediaId(id: String) {
        // The session is a private field of the service, so it is read by reflection.
        val session = MusicService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }
            .get(service) as MediaSessionCompat
        // Calls the framework session's non-public dispatchPlayFromMediaId with a RemoteUserInfo
        // naming a caller package, pid 0 and uid 0. The request then enters the session as one
        // from another app would.
        MediaSession::class.java.getDeclaredMethod("dispatchPlayFromMediaId", RemoteUserInfo::class.java,
            String::class.java, Bundle::class.java).apply { isAccessible = true }
            .invoke(session.mediaSession, RemoteUserInfo("com.google.android.projection.gearhead", 0, 0), id, Bundle())
        // Idling lets the session callback and the playback it starts run before the caller
        // asserts.
        idle()
    }

    @Test
    fun theSleepTimerPausesWhatIsPlayingWhenItRunsOut() {
        StationPlayerManager.playStation(station(1))
        idle()
        assertTrue(state is PlaybackState.Playing)
        // A 60_000 ms timer: playback must survive 30 s and be paused after 61 s in total, with
        // isTimerStop set.
        SleepModeTimer.startSleepTimer(60_000, "1 dk")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(state is PlaybackState.Playing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(PlaybackState.Paused, state)
        assertEquals(true, SleepModeTimer.isTimerStop.value)
    }

    /**
     * Each quality replays station 2, and the player's mount setting must match the station field
     * for that quality.
     */
    @Test
    fun theSoundQualityPicksTheStationMount() {
        val station = station(2)
        for ((quality, mount) in listOf(SoundQuality.STANDART to station.mountLow,
            SoundQuality.PREMIUM to station.mount, SoundQuality.HiFi to station.mountHigh)) {
            // Set before playStation, so the new quality is in place when the station starts and
            // its mount is chosen.
            connection.setSoundQualityOption(quality)
            StationPlayerManager.playStation(station)
            idle()
            assertEquals(mount, player()!!.settings.getString(TritonPlayer.SETTINGS_STATION_MOUNT))
        }
        // Forces mountHigh to be non-null with a known path, so the HiFi round cannot pass by
        // comparing two nulls.
        assertTrue(station.mountHigh!!.endsWith("/media/kiyipop_high.mp3"))
    }

    @Test
    fun aPlayWithNothingIsIgnoredAndPlayWithPauseLoadsWithoutPlaying() {
        // A Play with no arguments must create no player and leave the state null.
        send(PlaybackCommand.Play())
        assertNull(player())
        assertNull(state)

        // isPause = true loads the station without playing it, yet its cue data and stream mount
        // are already in place.
        StationPlayerManager.playStation(station(4), isPause = true)
        idle()
        assertEquals(PlaybackState.Paused, state)
        assertEquals("4", connection.cuePointDataChange.value?.currentStationId)
        assertTrue(player()!!.settings.getString(TritonPlayer.SETTINGS_STATION_MOUNT)!!.endsWith("tasrock.mp3"))
        send(PlaybackCommand.Resume())
        assertEquals("4", (state as PlaybackState.Playing).playerData?.currentStationId)

        // While one plays, another station loaded with pause waits paused on its own stream.
        StationPlayerManager.playStationWithPause(station(5))
        // Station 5's mount replaces station 4's in the same player while the state stays Paused.
        idle()
        assertEquals(PlaybackState.Paused, state)
        assertTrue(player()!!.settings.getString(TritonPlayer.SETTINGS_STATION_MOUNT)!!.endsWith("yerlihit.mp3"))
    }

    @Test
    fun aRouteChosenAfterAnotherStationStartedReachesItsPlayer() {
        // A device offering remote playback, as a cast receiver would.
        val router = MediaRouter.getInstance(app)
        // A provider whose controller does nothing; the test only needs a selectable route.
        val provider = object : MediaRouteProvider(app) {
            override fun onCreateRouteController(routeId: String) = object : RouteController() {}
        }
        // Gives the route the remote-playback category and a remote playback type, so the router
        // offers it as a remote device.
        provider.descriptor = MediaRouteProviderDescriptor.Builder().addRoute(MediaRouteDescriptor.Builder("tv", "Salon TV")
            .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) })
            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE).setEnabled(true).build()).build()
        router.addProvider(provider)
        // The finally block unselects the route and removes the provider, so the MediaRouter
        // instance does not carry them into other tests.
        try {
            // Two stations start before the route is chosen, so the player that must receive the
            // route is the one serving the second station.
            StationPlayerManager.playStation(station(1))
            idle()
            StationPlayerManager.playStation(station(2))
            idle()
            val route = router.routes.first { it.name == "Salon TV" }
            route.select()
            idle()
            // mMediaRoute is private to TritonPlayer and is read by reflection from the current
            // player.
            assertEquals(route, TritonPlayer::class.java.getDeclaredField("mMediaRoute").apply { isAccessible = true }.get(player()))
        } finally {
            router.unselect(MediaRouter.UNSELECT_REASON_UNKNOWN)
            router.removeProvider(provider)
        }
    }
}
