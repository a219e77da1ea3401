package com.velbelix.tv.media.browse

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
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
import java.io.File

class DownloadsTest : BrowseTest() {

    private val spinner = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)

    @Test
    fun aCompletedDownloadIsMarkedAndTheArchivePlaysAndDeletesIt() {
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        waitForText("Deprem Bilimi")
        // On Wi-Fi the newest episode is fetched at once: its row shows the download in progress.
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitFor { downloads.requestCount == 1 && compose.onAllNodes(spinner).fetchSemanticsNodes().isNotEmpty() }
        val id = connection.downloaderStatusForPodcasts.value!!.downloaderStatus["204"]!!["2044"]!!.downloadId
        val request = shadowOf(downloads.getRequest(id))
        assertEquals("http://localhost:8765/v6/media/episode_2044.mp3", request.uri.toString())

        // The host's download manager finishes: the file is there, the request succeeded, the app is told.
        val file = File(request.destination.path!!).apply { parentFile!!.mkdirs(); writeText("mp3") }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        waitFor { compose.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }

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
    }
}
