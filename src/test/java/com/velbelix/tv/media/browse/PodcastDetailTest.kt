package com.velbelix.tv.media.browse

import org.junit.Test

class PodcastDetailTest : BrowseTest() {

    @Test
    fun aLikedPodcastOpensItsDetailWhereATapPlaysTheEpisodeAndASecondTapPausesIt() {
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        waitForText("Deprem Bilimi")
        tapText("Deprem Bilimi")
        waitFor { playingId == "2044" }
        tapText("Deprem Bilimi")
        waitFor { isPaused() }
    }
}
