package com.velbelix.tv.media.browse

import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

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
        waitFor { playingId == "2044" && connection.cuePointDataChange.value?.podcastUrl == file.path }

        compose.onAllNodesWithText("Deprem Bilimi")[0].performTouchInput { longClick() }
        waitForText("Silmeyi Onaylayın")
        compose.onNodeWithText("Sil").performClick()
        waitForText("İndirilmiş bölümünüz bulunmamaktadır.")
        assertFalse(file.exists())
        // The detail offers it again: on Wi-Fi the newest episode is fetched anew.
        compose.onNodeWithText("KEŞFET").performClick()
        tapText("Bilim Saati")
        waitFor { downloads.requestCount == 2 && spinners() == 1 }
    }
}
