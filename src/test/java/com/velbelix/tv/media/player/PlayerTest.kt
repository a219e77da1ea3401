/*
 * Drives the mini and full player of the running activity. Playback starts either through list
 * taps or by calling sharedViewModel directly. Results are observed through the service
 * connection's musicPlaybackState, the Compose semantics tree and the activity's PlayerMode.
 * Helpers poll until the service reaches a PlaybackState subclass or until a mini player node with
 * a given title exists. openFullPlayerOnEpisode builds the episode scenario that four tests share.
 * Effects outside the UI are read back from shared preferences, from intents Robolectric recorded,
 * from recorded Firebase events and, by reflection, from the playback service's media session.
 */
package com.velbelix.tv.media.player

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.media.MusicService
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.google.firebase.analytics.FirebaseAnalytics
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.presentation.screen.PlayerMode
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.net.URL
import java.time.Duration

/** The mini and full player over the running app, with a station and an episode from the stand-in server. */
class PlayerTest : AppTest() {

    /**
     * A getter, so each use reads the singleton's connection at that moment rather than holding
     * one.
     */
    private val connection get() = MusicServiceConnectionManager.instance.connection

    /**
     * Runs before every test. Station favourites are not cleared here, which is why the sharing
     * test removes them itself.
     */
    @Before
    fun quietStart() {
        // The location prompt has been answered and no one is logged in.
        Config.isShowedLocationDialog = true
        // The media router of this test's application (the playback service's route discovery talks to it).
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE)
        SharedPrefManager.removeObject("user_info")
        SharedPrefManager.removeObject("favorite_podcasts")
    }

    /** Waits for the service's state, letting the main looper (service, players) run meanwhile. */
    private fun waitForState(expected: Class<out PlaybackState>) = compose.waitUntil(15_000) {
        // Each poll first drains pending Compose and main-looper work so state posted by the
        // service has landed before the check. The wait throws after 15 seconds.
        compose.waitForIdle()
        expected.isInstance(connection.musicPlaybackState.value)
    }

    /**
     * The mini player is the node holding the title with a direct child described as "Music", its
     * play/pause button. The first test relies on this matcher finding nothing while the full
     * player is open.
     */
    private fun miniPlayer(title: String) = compose.onNode(hasText(title) and hasAnyChild(hasContentDescription("Music")))

    /**
     * Counts matches instead of asserting, so a mini player that is not there yet makes the wait
     * retry instead of failing.
     */
    private fun waitForMiniPlayer(title: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(title) and hasAnyChild(hasContentDescription("Music"))).fetchSemanticsNodes().isNotEmpty()
    }

    private fun playerMode(): PlayerMode? {
        var mode: PlayerMode? = null
        // onActivity runs the block on the main thread before returning, so mode is set by the
        // time it is read. The value itself may be null.
        scenario.onActivity { mode = it.sharedViewModel.playerMode.value }
        return mode
    }

    /** A vertical drag on the screen from [fromY] down to [toY] (px). */
    private fun dragDown(fromY: Float, toY: Float) {
        // The swipe runs 300 ms along the horizontal centre. The y values are pixels from the top
        // of the root.
        compose.onRoot().performTouchInput { swipe(Offset(centerX, fromY), Offset(centerX, toY), 300) }
        compose.waitForIdle()
    }

    private fun nextStartedActivity(): Intent? {
        var intent: Intent? = null
        // Robolectric queues each started intent. Each call removes and returns the next one, or
        // null when the queue is empty.
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    /** The app on the archive tab (a short screen), playing episode 2011 of podcast 201 ("Kahve Molası"), its full player open. */
    private fun openFullPlayerOnEpisode() {
        startApp()
        waitForText("KEŞFET")
        compose.onNodeWithText("PODCAST").performClick()
        waitForText("Kahve Molası")
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Arşiv", substring = true)
        // Playback starts straight through the view model with podcast and episode ids, after the
        // archive tab is shown.
        scenario.onActivity { it.sharedViewModel.fetchPodcastAndPlayFromId("201", "2011") }
        waitForMiniPlayer("Yeni Başlangıçlar")
        waitForState(PlaybackState.Playing::class.java)
        miniPlayer("Yeni Başlangıçlar").performClick()
        waitForText("00:00")
    }

    @Test
    fun aStationShowsInTheMiniPlayerWhichPausesItAndExpandsToTheFullPlayerThatADragMinimises() {
        startApp()
        waitForText("KEŞFET")
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Arşiv", substring = true)
        // Station 1 starts through the view model, so no radio list is needed.
        scenario.onActivity { it.sharedViewModel.playStationFromStationId("1") }
        waitForMiniPlayer("Dalga FM")
        waitForState(PlaybackState.Playing::class.java)

        // With only the mini player on screen, "Music" is its button: the first tap pauses and the
        // second resumes.
        compose.onNodeWithContentDescription("Music").performClick()
        waitForState(PlaybackState.Paused::class.java)
        compose.onNodeWithContentDescription("Music").performClick()
        waitForState(PlaybackState.Playing::class.java)

        miniPlayer("Dalga FM").performClick()
        waitForText("DALGA FM")
        compose.onNodeWithContentDescription("Setting").assertExists()
        assertTrue(compose.onAllNodes(hasText("Dalga FM") and hasAnyChild(hasContentDescription("Music"))).fetchSemanticsNodes().isEmpty())

        // A 350 px drag from y=110 to y=460 collapses the full player. PlayerMode then reads
        // Minimized.
        dragDown(fromY = 110f, toY = 460f)
        waitForMiniPlayer("Dalga FM")
        assertEquals(PlayerMode.Minimized, playerMode())

        // The slide-down handle at the top of the full player minimises it too.
        miniPlayer("Dalga FM").performClick()
        waitForText("DALGA FM")
        dragDown(fromY = 25f, toY = 400f)
        waitForMiniPlayer("Dalga FM")
    }

    /** What the stand-in server says station [id] plays now (artist, title, progress, duration_sec). */
    private fun nowPlaying(id: String) = JSONObject(URL("http://localhost:8765/v6/mobile.functions.php?command=get_current_song&station_id=$id")
        .readText()).getJSONObject("data").getJSONObject("station_$id")

    /** The full player and the media session's metadata show [song]'s title and artist. */
    private fun assertShows(song: JSONObject) {
        // Both expected strings come from the server's JSON, so the check holds for whatever song
        // the server reports at its current clock.
        waitForText(song.getString("title"))
        waitForText(song.getString("artist"))
        // What the service's media session holds for its controllers (the host carries none to them).
        val session = MusicService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service)
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        // The field lookup is on MediaSessionImplApi21; if the session uses another implementation
        // class, the reflective read fails.
        val metadata = Class.forName("android.support.v4.media.session.MediaSessionCompat\$MediaSessionImplApi21")
            .getDeclaredField("mMetadata").apply { isAccessible = true }.get(impl) as MediaMetadataCompat
        assertEquals(song.getString("title"), metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals(song.getString("artist"), metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
    }

    @Test
    fun aLiveStationShowsTheSongItsStreamAnnouncesAndTheNextOneWhenTheSongChanges() {
        // The server's clock is pinned so the current song and its progress stay fixed. It listens
        // on the port that nowPlaying queries.
        val server = StandInServer.start(8765).setClock(1_750_000_000)
        // Fetched before startApp so the test knows which title to wait for in the radio list.
        val song = nowPlaying("3")
        startApp()
        waitForText("KEŞFET")
        compose.onNodeWithText("RADYO").performClick()
        waitForText(song.getString("title"))
        compose.onAllNodesWithText("Gece Slow", substring = true)[0].performClick()
        waitForMiniPlayer(song.getString("title"))
        compose.onNodeWithText("ARŞİV").performClick()
        miniPlayer(song.getString("title")).performClick()
        waitForText("GECE SLOW")
        assertShows(song)

        // Seconds left in the current song: a duration_sec of 240 with progress 90 gives left =
        // 150.
        val left = song.getLong("duration_sec") - song.getLong("progress")
        // The server clock moves on by exactly that remainder so it reports the next song. The
        // looper is idled for the same span so work the app scheduled for the song change runs.
        server.setClock(1_750_000_000 + left)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left))
        // nowPlaying is queried again so the expected values come from the advanced clock.
        assertShows(nowPlaying("3"))
    }

    @Test
    fun aStationIsSharedWithItsLinkAndKeptAsAFavourite() {
        // With station favourites cleared, the archive starts on its empty-favourites message,
        // which the last step waits to disappear.
        SharedPrefManager.saveObject("user_info", ProfileData(id = 1001, email = "ayse.yilmaz@example.com", firstName = "Ayşe", lastName = "Yılmaz"))
        SharedPrefManager.removeObject("favorite_stations")
        startApp()
        waitForText("KEŞFET")
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Favori istasyonunuz bulunmamaktadır.")
        scenario.onActivity { it.sharedViewModel.playStationFromStationId("1") }
        waitForMiniPlayer("Dalga FM")
        miniPlayer("Dalga FM").performClick()
        waitForText("DALGA FM")

        // Under the host the station's divider image (loaded by Coil) keeps no size of its own and
        // pushes the action row to a zero height, so its buttons are pressed through their click action.
        compose.onNodeWithContentDescription("Favorite").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            // Polls with waitForIdle so pending work after the click can complete before shared
            // preferences are read.
            SharedPrefManager.getObject("favorite_stations", FavoriteStations::class.java)?.favoriteStations?.get(1)?.isFavorite == true
        }
        compose.onNodeWithContentDescription("Setting").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Paylaş").performClick()
        // The share row starts a chooser. The link sits in EXTRA_TEXT of the intent wrapped in its
        // EXTRA_INTENT.
        val share = nextStartedActivity()?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals("http://localhost:8765/v6/share.html?station=1", share?.getStringExtra(Intent.EXTRA_TEXT))

        // KAPAT closes the settings page before the drag minimises the player. The archive then
        // lists the new favourite in place of the empty message.
        compose.onNodeWithText("KAPAT").performClick()
        dragDown(fromY = 110f, toY = 460f)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Favori istasyonunuz bulunmamaktadır.").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun whileLoadingTheMiniPlayerShowsItsSpinnerInPlaceOfTheButton() {
        startApp()
        waitForText("KEŞFET")
        scenario.onActivity { it.sharedViewModel.playStationFromStationId("1") }
        waitForMiniPlayer("Dalga FM")
        // Loading is posted straight onto the connection's LiveData, not sent by the service, so
        // only the mini player's response to that state is exercised.
        connection.musicPlaybackState.postValue(PlaybackState.Loading)
        compose.waitUntil(5_000) {
            // An indeterminate progress indicator exposes ProgressBarRangeInfo.Indeterminate in
            // semantics, which is how the spinner is found.
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isNotEmpty()
        }
        assertTrue(compose.onAllNodesWithContentDescription("Music").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun theFullPlayerSeeksAnEpisodeAndKeepsItAsAFavourite() {
        openFullPlayerOnEpisode()
        // Pausing first keeps playback from moving the positions checked next.
        compose.onNodeWithContentDescription("Music").performClick()
        waitForState(PlaybackState.Paused::class.java)

        // Next moves from 00:00 to 00:15, and the first node described "Play" brings it back to
        // 00:00. onFirst picks one node because several may carry that description.
        compose.onNodeWithContentDescription("Next").performClick()
        waitForText("00:15")
        compose.onAllNodesWithContentDescription("Play").onFirst().performClick()
        waitForText("00:00")
        compose.onNodeWithContentDescription("Music").performClick()
        waitForState(PlaybackState.Playing::class.java)
        // The slider's SetProgress value is in milliseconds here: 600_000 ms is 600 s, so the
        // label reads 10:00.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(600_000f) }
        // The service reports the position of a playing episode every second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The substring allows for the second of playback that passes after the seek, giving 10:00
        // or 10:01.
        waitForText("10:0", substring = true)

        // The profile is saved only now, after startup, and the Favorite press still succeeds, so
        // the login check reads user_info at press time.
        SharedPrefManager.saveObject("user_info", ProfileData(id = 1001, email = "ayse.yilmaz@example.com", firstName = "Ayşe", lastName = "Yılmaz"))
        compose.onNodeWithContentDescription("Favorite").performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)?.favoritePodcasts?.get(201)?.isFavorite == true
        }
        // userID in the AddPodcastToFavorites event is the profile id 1001 as a string.
        assertEquals("1001", FirebaseAnalytics.loggedEvents.last { it.name == "AddPodcastToFavorites" }.params.getString("userID"))
        // Minimised, the archive behind lists it.
        dragDown(fromY = 110f, toY = 460f)
        waitForText("Haftalık sohbet")
    }

    @Test
    fun aGuestTappingFavouriteIsAskedToLogInAndTheConfirmOpensTheProfile() {
        // quietStart removed user_info, so this runs as a guest.
        openFullPlayerOnEpisode()
        compose.onNodeWithContentDescription("Favorite").performClick()
        waitForText("Favorilerinize eklemek için giriş yapmalısınız.")
        compose.onNode(hasText("Giriş Yap") and hasClickAction()).performClick()
        waitForText("Uygulama Teması")
        // Confirming the login prompt lands on the profile page ("Uygulama Teması"), minimises the
        // player and closes the prompt. Nothing is stored for podcast 201.
        assertEquals(PlayerMode.Minimized, playerMode())
        assertTrue(compose.onAllNodesWithText("Favorilerinize eklemek için giriş yapmalısınız.").fetchSemanticsNodes().isEmpty())
        assertEquals(null, SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)?.favoritePodcasts?.get(201))
    }

    @Test
    fun theSettingsPageSharesTheEpisodeLinkAndOpensSleepModeAndSoundQuality() {
        openFullPlayerOnEpisode()
        compose.onNodeWithContentDescription("Setting").performClick()
        waitForText("Paylaş")

        compose.onNodeWithText("Paylaş").performClick()
        // The episode share is an ACTION_CHOOSER wrapping an ACTION_SEND whose text is the episode
        // link. Sharing also logs a Firebase "Share" event.
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val share = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals(Intent.ACTION_SEND, share?.action)
        assertEquals("http://localhost:8765/v6/share.html?episode=2011", share?.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(FirebaseAnalytics.loggedEvents.any { it.name == "Share" })

        // Each sub-page's Back returns to the settings list so the next row can be tapped.
        compose.onNodeWithText("Uyku modu").performClick()
        waitForText("Uyku Modunu Başlat")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Ses kalitesini düzenle").performClick()
        waitForText("Hi-Fi")
        compose.onNodeWithContentDescription("Back").performClick()

        compose.onNodeWithText("KAPAT").performClick()
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Paylaş").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithContentDescription("Setting").assertIsDisplayed()
    }

    @Test
    fun theInstagramRowSendsAStoryIntentWithTheCoverSticker() {
        openFullPlayerOnEpisode()
        compose.onNodeWithContentDescription("Setting").performClick()
        waitForText("Instagram hikayesinde paylaş")
        compose.onNodeWithText("Instagram hikayesinde paylaş").performClick()
        var story: Intent? = null
        // The story intent may start only after later main-thread work, so the queue is polled,
        // with Compose idled on each poll.
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            story = nextStartedActivity()
            story != null
        }
        // The intent targets the Instagram app's story action, carries the podcast's content_url
        // and includes a Uri extra for the cover sticker.
        assertEquals("com.instagram.share.ADD_TO_STORY", story?.action)
        assertEquals("com.instagram.android", story?.`package`)
        assertEquals("https://www.radio.example/kahvemolası", story?.getStringExtra("content_url"))
        assertNotNull(story?.getParcelableExtra("interactive_asset_uri", android.net.Uri::class.java))
    }
}
