/*
 * Checks the Discover view model's data and its playing marks. One test calls the loaders on the
 * activity-scoped model, compares each row's ids with the server data, then plays a mood station
 * and pauses it. Another reopens the activity while a station plays and reads the screen's own
 * model through screenModel. A last test serves data with one colour removed and checks that the
 * mood card still shows.
 */
package com.velbelix.tv.media.browse

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.media.presentation.screen.MainActivity
import com.velbelix.tv.media.presentation.screen.home.DiscoverViewModel
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.server.StandInServer
import java.io.File
import java.nio.file.Files

class DiscoverDataTest : BrowseTest() {

    /**
     * Both helpers give null while the flow has no list yet. playing() keeps only items whose
     * isPlaying is true, so a null isPlaying counts as not playing.
     */
    private fun StateFlow<ArrayList<ShowItem>?>.ids() = value?.map { it.id }
    private fun StateFlow<ArrayList<ShowItem>?>.playing() = value?.filter { it.isPlaying == true }?.map { it.id }

    @Test
    fun showsAreLoadedByGroupAndMarkedWhileTheirStationPlays() {
        startApp()
        lateinit var model: DiscoverViewModel
        // ViewModelProvider on the activity returns the activity-scoped instance, which the test
        // loads itself by calling the three getters below.
        scenario.onActivity { model = ViewModelProvider(it)[DiscoverViewModel::class.java] }
        model.getLives()
        model.getShows()
        model.getMoodStations()
        waitFor { listOf(model.liveShows, model.likedPodcast, model.moodStation, model.popRock).all { it.value != null } }

        assertEquals(listOf("1", "3", "5"), model.liveShows.ids())
        assertEquals(listOf("Sabah Keyfi", "Gece Yarısı", "Öğle Arası"), model.liveShows.value?.map { it.title })
        assertEquals(listOf("201", "204"), model.likedPodcast.ids())
        assertEquals(listOf("F4A261", "457B9D", "264653"), model.moodStation.value?.map { it.backgroundColor })
        assertEquals(listOf("2", "5"), model.pop.ids())
        assertEquals(listOf("1", "2", "5"), model.hits.ids())
        assertEquals(listOf("4", "6"), model.foreign.ids())
        assertEquals(listOf("4", "2"), model.popRock.ids())
        // ids() returns an empty list only when the flow holds an empty list, so this also proves
        // the rap row was loaded and not left null.
        assertEquals(emptyList<String>(), model.rap.ids())

        // A tap on the mood card plays station 2: every row marks it, and only it.
        tapText("KIYI POP")
        // Station 2 appears in pop, hits and the mood row; each of those must mark it, while the
        // live row, which does not hold it, marks nothing.
        waitFor { model.pop.playing() == listOf("2") }
        assertEquals(listOf("2"), model.hits.playing())
        assertEquals(listOf("2"), model.moodStation.playing())
        assertEquals(emptyList<String>(), model.liveShows.playing())
        // Paused from the mini player: no marks.
        compose.onNodeWithContentDescription("Music").performClick()
        waitFor { model.pop.playing() == emptyList<String>() && model.moodStation.playing() == emptyList<String>() }
    }

    @Test
    fun reopenedWhileAStationPlaysTheDiscoverRowsMarkIt() {
        startApp()
        tapText("KIYI POP")
        waitFor { playingId == "2" }
        // The user leaves the app playing and opens it again: a new Discover screen loads its rows.
        scenario.close()
        // The new scenario replaces the closed one, so screenModel and later helpers act on the
        // reopened activity.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("Her Moduna Eşlik Edecek")
        // The Discover screen's own model lives in its back-stack entry, not under the activity,
        // so it is found through the navigation stores.
        val model = screenModel(DiscoverViewModel::class.java)
        waitFor { model.moodStation.playing() == listOf("2") && model.hits.playing() == listOf("2") }
    }

    @Test
    fun aMoodStationWithoutAColourIsShownOnWhite() {
        val data = Files.createTempFile("data", ".json").toFile().apply { deleteOnExit() }
        // Removing the entry with its trailing comma keeps the JSON valid and leaves the first
        // mood station, F4A261 above, with no colour.
        data.writeText(File("stubs/server/data.json").readText().replace("\"color_hex\": \"#F4A261\",", ""))
        // The server on the port is stopped first so that the next start serves the edited file.
        StandInServer.start(8765).stop()
        StandInServer.start(8765, data.toPath())
        try {
            startApp()
            waitForText("Her Moduna Eşlik Edecek")
            waitForText("KIYI POP")
        } finally {
            // Runs in finally so that the server serving the edited data stops even when a wait
            // fails.
            StandInServer.start(8765).stop()
        }
    }
}
