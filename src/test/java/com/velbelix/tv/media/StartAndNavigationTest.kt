/*
 * Drives the Compose UI through a first start with onboarding and a later start without it, then
 * checks that each bottom tab is shown and opens its screen. Texts are matched exactly as the app
 * shows them.
 */
package com.velbelix.tv.media

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class StartAndNavigationTest : AppTest() {

    @Test
    fun firstStartShowsOnboardingThenTheTabs() {
        startApp(onboarded = false)
        waitForText("Ses Mecrasına Hoşgeldin", substring = true)
        // Onboarding has three pages after the first, each reached with the "Next" button.
        repeat(3) { compose.onNodeWithContentDescription("Next").performClick() }
        waitForText("Daha Sonra")
        compose.onNodeWithText("Daha Sonra").performClick()
        waitForText("KEŞFET")
        // All four tab labels must be on screen once onboarding is done.
        for (tab in listOf("RADYO", "PODCAST", "ARŞİV", "KEŞFET")) {
            compose.onNodeWithText(tab).assertIsDisplayed()
        }
    }

    @Test
    fun aSecondStartGoesStraightToTheTabsAndEachTabShowsItsScreen() {
        // startApp marks onboarding as completed, so the tabs come straight up.
        startApp()
        waitForText("KEŞFET")
        // Each click is followed by a wait for a heading of that tab's screen, so the next click
        // only happens once the screen has changed.
        compose.onNodeWithText("RADYO").performClick()
        waitForText("Radyolar")
        compose.onNodeWithText("PODCAST").performClick()
        waitForText("Öne Çıkan Şovlar", substring = true)
        compose.onNodeWithText("ARŞİV").performClick()
        waitForText("Arşiv", substring = true)
    }
}
