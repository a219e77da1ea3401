/*
 * Checks that opening a push notification's deep link starts playback once MainActivity resumes.
 * openPush hands NMPushActionUtil an open intent carrying a push id and a deep link. Playback is
 * observed through the shared MusicServiceConnectionManager state, polled by playing(). The push
 * can arrive before the app starts or while the activity is paused. Config holds the pending push
 * between those moments, so it is cleared before each test.
 */
package com.velbelix.tv.media

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.obsalio.NMPushActionUtil
import com.obsalio.PushObjectParser
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.media.player.StationPlayerManager
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.media.config.Config
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opening a push (J18): its deep link plays a station or a podcast episode when MainActivity resumes. */
class PushTest : AppTest() {

    /**
     * A getter, so each read sees the current value of the shared connection's playback state.
     */
    private val state get() = MusicServiceConnectionManager.instance.connection.musicPlaybackState.value

    @Before
    fun clearPendingPush() {
        // Config is process-wide, so a pending podcast or station from an earlier test would
        // otherwise be played here.
        Config.reset()
        Config.setPodcastAndEpisodeId(null, null)
    }

    private fun openPush(deepLink: String) = NMPushActionUtil.executePush(app,
        Intent("com.obsalio.push.intent.OPEN")
            .putExtra(PushObjectParser.KEY_PUSH_ID, "push-1")
            .putExtra(PushObjectParser.KEY_DEEP_LINK, deepLink))

    /**
     * Polls for up to 15 seconds. Each round advances the main looper by 50 ms and sleeps 20 ms,
     * so work posted to the main thread and work on background threads both move on. If playback
     * has not started by then, the cast throws and the test fails.
     */
    private fun playing(): PlaybackState.Playing {
        val end = System.currentTimeMillis() + 15_000
        while (state !is PlaybackState.Playing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return state as PlaybackState.Playing
    }

    @Test
    fun aStationPushPlaysTheStationWhenTheAppOpens() {
        // Sent before the app starts: the deep link names station 3, which is expected to play
        // once the activity opens.
        openPush("welranix://playradio?id=3")
        startApp()
        assertEquals("Gece Slow", playing().playerData?.currentStationName)
    }

    @Test
    fun aPodcastPushPlaysItsEpisodeWhenTheAppResumes() {
        startApp()
        // CREATED takes the activity out of the resumed state, so the push arrives while the app
        // is in the background and is acted on when it is resumed.
        scenario.moveToState(Lifecycle.State.CREATED)
        openPush("welranix://podcast?podcastId=201&episodeId=2012")
        scenario.moveToState(Lifecycle.State.RESUMED)
        val data = playing().playerData!!
        assertEquals("201" to "2012", data.podcastId to data.episodeId)
    }

    @Test
    fun aPushWithAnUnknownLinkLeavesPlaybackAlone() {
        startApp()
        // Station 1 is started directly, giving a known playback for the push to leave alone.
        StationPlayerManager.playStation(runBlocking {
            service.stationUseCase.getAllStationUseCase(GetStationListReq()).value!!.stationMap!![1]!!
        })
        assertEquals("1", playing().playerData?.currentStationId)
        scenario.moveToState(Lifecycle.State.CREATED)
        openPush("welranix://settings?tab=sound")
        // A link the app does not handle must not arm the flag that opens the station player.
        assertFalse(Config.needToOpenStationPlayerNotification)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // One extra second of main-looper time lets any playback change the resume triggers take
        // place before the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("1", playing().playerData?.currentStationId)
    }
}
