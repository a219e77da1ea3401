package com.velbelix.tv.media.browse

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbelix.tv.media.presentation.radio.RadioViewModel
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
        // The list the radio tab shows follows each tap: only the playing station is marked.
        fun tap(station: String, id: String?, marked: Set<Int>) {
            compose.onAllNodesWithText(station, substring = true)[0].performClick()
            waitFor { if (id == null) isPaused() else playingId == id }
            waitFor { screenModel(RadioViewModel::class.java).stationsResponse.value?.stationMap?.filterValues { it.isPlaying == true }?.keys == marked }
        }

        tap("Gece Slow", "3", setOf(3))
        tap("Dalga FM", "1", setOf(1))
        tap("Dalga FM", null, emptySet())
    }

    private fun rowShowsOneOf(station: String, vararg songs: String) = songs.any { song ->
        compose.onAllNodes(hasText(station) and hasText(song)).fetchSemanticsNodes().isNotEmpty()
    }
}
