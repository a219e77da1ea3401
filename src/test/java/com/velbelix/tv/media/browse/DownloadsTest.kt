/*
 * Follows podcast episode downloads through the host's download manager. Opening a podcast detail
 * enqueues its newest episode, and the test finishes or fails that request by hand and then
 * broadcasts the completion. The spinner count and the connection's downloaderStatus show what the
 * app made of it. The archive then plays from the stored file and deletes it, after which a later
 * visit enqueues the episode again.
 */
package com.velbelix.tv.media.browse

import android.app.DownloadManager
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class DownloadsTest : BrowseTest() {

    @Test
    fun aCompletedDownloadIsMarkedAndTheArchivePlaysAndDeletesIt() {
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        waitForText("Deprem Bilimi")
        // On Wi-Fi the newest episode is fetched at once: its row shows the download in progress.
        waitFor { downloads.requestCount == 1 && spinners() > 0 }
        val id = downloadId("204", "2044")
        // The request fetches the episode file from the test server, named by its episode id.
        assertEquals("http://localhost:8765/v6/media/episode_2044.mp3", shadowOf(downloads.getRequest(id)).uri.toString())

        // The host's download manager finishes: the file is there, the request succeeded, the app is told.
        val file = finishDownload(id)
        announceDownloadComplete(id)
        waitFor { spinners() == 0 }

        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("İndirilen Bölümler")
        waitForText("Deprem Bilimi")
        compose.onNodeWithText("Deprem Bilimi").performClick()
        // Playback must use the downloaded file's path, not the server URL.
        waitFor { playingId == "2044" && connection.cuePointDataChange.value?.podcastUrl == file.path }

        // The title now shows more than once, where onNodeWithText would fail, so the first match
        // is long-pressed.
        compose.onAllNodesWithText("Deprem Bilimi")[0].performTouchInput { longClick() }
        waitForText("Silmeyi Onaylayın")
        compose.onNodeWithText("Sil").performClick()
        waitForText("İndirilmiş bölümünüz bulunmamaktadır.")
        // Deleting removes the file from disk as well as the archive row.
        assertFalse(file.exists())
        // The detail offers it again: on Wi-Fi the newest episode is fetched anew.
        compose.onNodeWithText("KEŞFET").performClick()
        tapText("Bilim Saati")
        // A second request, not a reused one, shows that the deletion cleared the app's record of
        // the download.
        waitFor { downloads.requestCount == 2 && spinners() == 1 }
    }

    @Test
    fun aFailedDownloadIsNotKeptAndTheNextVisitFetchesItAgain() {
        startApp()
        tapText("Bilim Saati")
        waitFor { downloads.requestCount == 1 && spinners() > 0 }
        val id = downloadId("204", "2044")
        // The host's download manager gives up after part of the file.
        val request = shadowOf(downloads.getRequest(id))
        request.status = DownloadManager.STATUS_FAILED
        // A partial file left next to the FAILED status checks that the app drops the record
        // anyway.
        File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp") }
        announceDownloadComplete(id)
        // The episode's downloaderStatus entry is removed, which is why the next visit below
        // enqueues it again.
        waitFor { connection.downloaderStatusForPodcasts.value!!.downloaderStatus["204"]!!["2044"] == null }
        // The download's receiver went with it.
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })

        compose.onNodeWithContentDescription("Back").performClick()
        tapText("Bilim Saati")
        waitFor { downloads.requestCount == 2 }
    }

    @Test
    fun afterADeletionTheRowThatMovesUpPlaysItsOwnEpisode() {
        startApp()
        // On Wi-Fi each opened podcast fetches its newest episode; both downloads finish.
        for ((podcast, podcastId, episodeId) in listOf(Triple("Bilim Saati", "204", "2044"), Triple("Kahve Molası", "201", "2013"))) {
            tapText(podcast)
            // downloadId uses !!, so the entry must exist before the id is read.
            waitFor { connection.downloaderStatusForPodcasts.value?.downloaderStatus?.get(podcastId)?.get(episodeId) != null }
            downloadId(podcastId, episodeId).let { finishDownload(it); announceDownloadComplete(it) }
            waitFor { spinners() == 0 }
            compose.onNodeWithContentDescription("Back").performClick()
        }
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Deprem Bilimi")
        waitForText("Mutfak Hikâyeleri")
        // The rows are sorted by their screen position, so first is the top row whatever order the
        // archive uses.
        val (first, second) = listOf("Deprem Bilimi" to "2044", "Mutfak Hikâyeleri" to "2013")
            .sortedBy { compose.onNodeWithText(it.first).fetchSemanticsNode().positionInRoot.y }

        compose.onNodeWithText(first.first).performTouchInput { longClick() }
        waitForText("Silmeyi Onaylayın")
        compose.onNodeWithText("Sil").performClick()
        waitFor { compose.onAllNodesWithText(first.first).fetchSemanticsNodes().isEmpty() }
        // After the top row is deleted, the second row moves into its place. Its tap must still
        // play its own episode, so the id check shows the list does not keep the removed row's
        // position.
        compose.onNodeWithText(second.first).performClick()
        waitFor { playingId == second.second }
    }
}
