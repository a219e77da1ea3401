package com.velbelix.tv.media.browse

import android.net.NetworkCapabilities
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PodcastDetailTest : BrowseTest() {

    @Test
    fun aLikedPodcastOpensItsDetailWhereATapPlaysTheEpisodeAndASecondTapPausesItWithTheTimeLeftShown() {
        connectToNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        startApp()
        waitForText("En Sevilen Podcastler")
        tapText("Bilim Saati")
        waitForText("Deprem Bilimi")
        tapText("Deprem Bilimi")
        waitFor { playingId == "2044" }
        // After a minute of play and a pause, the row tells the time left without leaving the page
        // (on mobile data, where no download changes the list meanwhile).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        tapText("Deprem Bilimi")
        waitFor { isPaused() }
        waitForText("34:15 DK KALDI")
    }
}
