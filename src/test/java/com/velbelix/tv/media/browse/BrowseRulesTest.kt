package com.velbelix.tv.media.browse

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.media.MusicService
import com.velbelix.common.model.storage.EpisodeHistory
import com.velbelix.common.model.storage.PodcastEpisodeHistory
import com.velbelix.tv.data.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class BrowseRulesTest : BrowseTest() {

    private fun x(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode().positionInRoot.x
    private fun y(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode().positionInRoot.y
    private val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
    private fun spinners() = compose.onAllNodes(spinner).fetchSemanticsNodes().size

    @Test
    fun newsAndEpisodesComeNewestFirstAndLikedPodcastsInReverse() {
        startApp()
        waitForText("Gündem")
        // News by sort order (1 = newest), dated day and month.
        assertTrue(x("Akşam Bülteni") < x("Ekonomi Özeti") && x("Ekonomi Özeti") < x("Öğle Bülteni"))
        waitForText("31 Mart")
        // Group 61 holds 201 then 204; the row shows them the other way round.
        assertTrue(x("Bilim Saati") < x("Kahve Molası"))
        tapText("Bilim Saati")
        waitForText("Arılar ve Biz")
        assertTrue(y("Deprem Bilimi") < y("Arılar ve Biz") && y("Arılar ve Biz") < y("Uykunun Sırrı"))
    }

    @Test
    fun episodesShowTheTimeLeftFromTheStoredPosition() {
        SharedPrefManager.saveObject("episode_history", PodcastEpisodeHistory(hashMapOf("204" to hashMapOf(
            "2044" to EpisodeHistory(60_000, "01:00"),      // 2120 s long
            "2043" to EpisodeHistory(1_550_000, "25:50"),   // 1555 s long: 5 s left
        ))))
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        waitForText("34:20 DK KALDI")
        waitForText("TAMAMLANDI")
        // An episode never played has no such label.
        assertEquals(2, compose.onAllNodesWithText("KALDI", substring = true).fetchSemanticsNodes().size +
            compose.onAllNodesWithText("TAMAMLANDI").fetchSemanticsNodes().size)
    }

    @Test
    fun aDownloadIsMarkedOnlyByItsOwnCompletionAndIsKeptAcrossARestart() {
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitFor { downloads.requestCount == 1 && spinners() == 1 }
        val id = connection.downloaderStatusForPodcasts.value!!.downloaderStatus["204"]!!["2044"]!!.downloadId
        val request = shadowOf(downloads.getRequest(id))
        File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp3") }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // Another download's completion leaves this one in progress.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100))
        compose.waitForIdle()
        assertEquals(1, spinners())
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        waitFor { spinners() == 0 }

        // A new start: the archive lists it from the store, and the detail neither fetches it again
        // nor shows it as in progress.
        scenario.close()
        MusicServiceConnectionManager.instance.init(app, ComponentName(app, MusicService::class.java))
        startApp()
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Deprem Bilimi")
        compose.onNodeWithText("KEŞFET").performClick()
        tapText("Bilim Saati")
        waitForText("Deprem Bilimi")
        compose.waitForIdle()
        assertEquals(1, downloads.requestCount)
        assertEquals(0, spinners())
    }
}
