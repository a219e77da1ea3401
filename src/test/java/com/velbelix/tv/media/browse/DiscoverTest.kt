/*
 * Taps one live show, one mood card and one news item on Discover, and each time waits until the
 * service reports the matching station or episode id as playing.
 */
package com.velbelix.tv.media.browse

import org.junit.Test

class DiscoverTest : BrowseTest() {

    @Test
    fun discoverShowsTheServersSectionsAndATapPlaysTheStationOrEpisode() {
        startApp()
        waitForText("Canlı Yayında")
        tapText("Günün ritmi")
        waitFor { playingId == "1" }

        waitForText("Her Moduna Eşlik Edecek")
        tapText("KIYI POP")
        waitFor { playingId == "2" }

        waitForText("Gündem")
        tapText("Akşam Bülteni")
        waitFor { playingId == "7803" }
    }
}
