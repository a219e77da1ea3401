package com.velbelix.tv.media.browse

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbelix.common.model.storage.EpisodeHistory
import com.velbelix.common.model.storage.PodcastEpisodeHistory
import com.velbelix.tv.data.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseRulesTest : BrowseTest() {

    private fun x(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode().positionInRoot.x
    private fun y(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode().positionInRoot.y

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
        waitFor { downloads.requestCount == 1 && spinners() == 1 }
        val id = downloadId("204", "2044")
        finishDownload(id)
        // Another download's completion leaves this one in progress.
        announceDownloadComplete(id + 100)
        compose.waitForIdle()
        assertEquals(1, spinners())
        announceDownloadComplete(id)
        waitFor { spinners() == 0 }

        // A new start: the archive lists it from the store, and the detail neither fetches it again
        // nor shows it as in progress.
        restartApp()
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
