/*
 * Counts the interstitial ad units requested across activity resumes, using the InterstitialAd
 * class's record. It also checks that no activity is started and that the home tab stays
 * displayed.
 */
package com.velbelix.tv.media.shell

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** MobileAd: MainActivity asks for an interstitial on each resume; the ad service has none to show. */
class InterstitialAdTest : AppTest() {

    @Test
    fun eachResumeAsksForTheInterstitialAndNothingIsShown() {
        Config.isShowedLocationDialog = true
        InterstitialAd.requestedAdUnits.clear()
        startApp()
        waitForText("KEŞFET")
        val unit = "/58225273/android_app_full_screen"
        assertEquals(listOf(unit), InterstitialAd.requestedAdUnits)

        // Dropping to STARTED pauses the activity and returning to RESUMED resumes it. That adds
        // exactly one more request for the same unit.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        assertEquals(listOf(unit, unit), InterstitialAd.requestedAdUnits)
        scenario.onActivity { assertNull(shadowOf(it).nextStartedActivity) }
        compose.onNodeWithText("KEŞFET").assertIsDisplayed()
    }
}
