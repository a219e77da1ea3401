package com.velbelix.tv.media.browse

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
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
        // The list as the radio tab refreshes it: only the playing station is marked.
        lateinit var model: RadioViewModel
        scenario.onActivity { model = ViewModelProvider(it)[RadioViewModel::class.java] }
        model.fetchStations()
        fun tapAndRefresh(station: String, id: String?, marked: Set<Int>) {
            compose.onAllNodesWithText(station, substring = true)[0].performClick()
            waitFor { if (id == null) isPaused() else playingId == id }
            model.fetchSongInfo()
            waitFor { model.stationsResponse.value?.stationMap?.filterValues { it?.isPlaying == true }?.keys == marked }
        }

        tapAndRefresh("Gece Slow", "3", setOf(3))
        tapAndRefresh("Dalga FM", "1", setOf(1))
        tapAndRefresh("Dalga FM", null, emptySet())
    }

    private fun rowShowsOneOf(station: String, vararg songs: String) = songs.any { song ->
        compose.onAllNodes(hasText(station) and hasText(song)).fetchSemanticsNodes().isNotEmpty()
    }
}
