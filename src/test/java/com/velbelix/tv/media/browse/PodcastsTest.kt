/*
 * Walks the podcast tab from the server's categories into one category, opens a podcast, and
 * checks its newest episode and its about section. Each tap waits for text loaded from the server
 * first.
 */
package com.velbelix.tv.media.browse

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class PodcastsTest : BrowseTest() {

    @Test
    fun podcastsShowTheServersCategoriesAndATapOpensThePodcastsEpisodes() {
        startApp()
        waitForText("PODCAST")
        compose.onNodeWithText("PODCAST").performClick()
        waitForText("Öne Çıkan Şovlar")
        waitForText("Sohbet")
        compose.onNodeWithText("Bilim ve Teknoloji").performClick()
        waitForText("Dijital Gündem")
        tapText("Bilim Saati")
        // The newest episode comes first, with its release date.
        waitForText("Deprem Bilimi")
        waitForText("28 Mart 2025")
        compose.onNodeWithText("HAKKINDA").performClick()
        waitForText("Bilimin son haberleri sade bir dille.")
    }
}
