package com.velbelix.tv.media.browse

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class RadioTest : BrowseTest() {

    @Test
    fun radioListsTheStationsWithTheirSongsAndATapPlaysThenPauses() {
        startApp()
        waitForText("RADYO")
        compose.onNodeWithText("RADYO").performClick()
        // Each row shows the song the server says its station plays now (one of its playlist).
        waitFor { rowShowsOneOf("Dalga FM", "Sabah Rüzgârı", "Işıklar", "Yağmur Sonrası") }
        waitFor { rowShowsOneOf("Gece Slow", "Uzak", "Son Mektup", "Ayışığı") }

        compose.onAllNodesWithText("Gece Slow", substring = true)[0].performClick()
        waitFor { playingId == "3" }
        compose.onAllNodesWithText("Gece Slow", substring = true)[0].performClick()
        waitFor { isPaused() }
    }

    private fun rowShowsOneOf(station: String, vararg songs: String) = songs.any { song ->
        compose.onAllNodes(hasText(station) and hasText(song)).fetchSemanticsNodes().isNotEmpty()
    }
}
