package com.velbelix.tv.media.browse

import com.velbelix.common.common.MusicServiceConnection
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.media.MusicService
import com.velbelix.tv.media.AppTest
import org.robolectric.annotation.Config
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import org.junit.Before
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import android.Manifest
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The started app, on a phone-sized screen, with what the browse jobs' tests read: the shared connection and the playing item. */
@Config(qualifiers = "w411dp-h891dp")
abstract class BrowseTest : AppTest() {

    val connection: MusicServiceConnection get() = MusicServiceConnectionManager.instance.connection

    /** The id of what the service says it plays: a station id, or an episode id; null when nothing plays. */
    val playingId: String?
        get() = (connection.musicPlaybackState.value as? PlaybackState.Playing)?.playerData
            ?.let { if (it.isPodcast()) it.episodeId else it.currentStationId }

    /** Waits while the main looper runs (posted LiveData values, player states) until [condition] holds. */
    fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean) = compose.waitUntil(timeoutMs) {
        compose.waitForIdle()
        condition()
    }

    /** A user who already let the app know the location: the location prompt stays away. */
    @Before
    fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Taps [text], once it is there, as a user would: the page is first dragged (from its middle, clear of the mini
     * player) until the text stands in the visible part of the page.
     */
    fun tapText(text: String, substring: Boolean = false) {
        waitForText(text, substring)
        val scroller = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
        repeat(30) {
            val page = scroller.fetchSemanticsNode().boundsInRoot
            val y = compose.onAllNodesWithText(text, substring, useUnmergedTree = true)[0].fetchSemanticsNode().let { it.positionInRoot.y + it.size.height / 2f }
            val visible = y > page.top + 20 && y < page.bottom - 150
            if (visible) {
                compose.onAllNodesWithText(text, substring, useUnmergedTree = true)[0].performClick()
                return
            }
            scroller.performTouchInput {
                val by = if (y <= page.top + 20) 120f else -120f
                swipe(Offset(centerX, centerY), Offset(centerX, centerY + by), durationMillis = 600)
            }
        }
        error("$text never came into view")
    }

    fun isPaused() = connection.musicPlaybackState.value == PlaybackState.Paused

    /** A screen's own model: hiltViewModel() keeps it in the screen's back-stack entry, among the navigation's stores under the activity. */
    fun <T : ViewModel> screenModel(type: Class<T>): T {
        fun find(store: ViewModelStore): T? = store.keys().firstNotNullOfOrNull { key ->
            val model = store[key]
            if (type.isInstance(model)) type.cast(model)
            else model?.javaClass?.declaredFields?.find { it.name == "viewModelStores" }
                ?.apply { isAccessible = true }?.get(model)
                ?.let { stores -> (stores as Map<*, *>).values.firstNotNullOfOrNull { find(it as ViewModelStore) } }
        }
        lateinit var model: T
        scenario.onActivity { model = find(it.viewModelStore)!! }
        return model
    }

    /** A new start: the process begins with a fresh service connection, and the app reads its store. */
    fun restartApp() {
        scenario.close()
        MusicServiceConnectionManager.instance.init(app, ComponentName(app, MusicService::class.java))
        startApp()
    }

    /** The host's download manager, which the app's enqueue and completion receiver use. */
    val downloads get() = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /** How many episode rows show a download in progress. */
    fun spinners() = compose.onAllNodes(SemanticsMatcher.expectValue(
        SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().size

    /** The id of the download the app enqueued for the episode. */
    fun downloadId(podcastId: String, episodeId: String) =
        connection.downloaderStatusForPodcasts.value!!.downloaderStatus[podcastId]!![episodeId]!!.downloadId

    /** The host's download manager finishes download [id]: its file is there and the request succeeded. */
    fun finishDownload(id: Long): File {
        val request = shadowOf(downloads.getRequest(id))
        request.status = DownloadManager.STATUS_SUCCESSFUL
        return File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp3") }
    }

    /** The host tells the app that download [id] is complete. */
    fun announceDownloadComplete(id: Long) =
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
}
