/*
 * Exercises the location prompt across activity recreation. Each test resets Config.displayCount
 * and the shown flag, then looks for the explanation and after-deny texts taken from the app's
 * string resources. The explanation is absent on the first composition and appears after
 * scenario.recreate. With coarse location granted and displayCount at 1, no prompt shows.
 */
package com.velbelix.tv.media.shell

import android.Manifest
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbelix.media.R
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** MainActivity's location prompt: the explanation dialog, then the after-deny dialog. */
class LocationPromptTest : AppTest() {

    private val explanation get() = app.getString(R.string.location_permission_info)
    private val afterDeny get() = app.getString(R.string.location_permission_info_after)

    @Before
    fun firstStartOfTheProcess() {
        Config.displayCount = 0
        Config.isShowedLocationDialog = false
    }

    /**
     * Counts matches instead of asserting, so absence can be checked without an exception.
     */
    private fun shows(text: String) = compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theExplanationShowsOnceTheAppComposesAgainAndDecliningLeadsToTheAfterDenyDialog() {
        startApp()
        waitForText("KEŞFET")
        assertTrue(!shows(explanation))

        // A second composition, as after a rotation.
        scenario.recreate()
        waitForText(explanation)
        // Declining swaps the explanation for the after-deny dialog and sets
        // Config.isShowedLocationDialog.
        compose.onNodeWithText("Şimdi Değil").performClick()
        waitForText(afterDeny)
        assertTrue(!shows(explanation))
        assertTrue(Config.isShowedLocationDialog)

        compose.onNodeWithText(app.getString(R.string.i_understandad)).performClick()
        compose.waitForIdle()
        assertTrue(!shows(afterDeny))
    }

    @Test
    fun alwaysAllowClosesTheExplanation() {
        startApp()
        waitForText("KEŞFET")
        scenario.recreate()
        waitForText(explanation)
        compose.onNodeWithText(app.getString(R.string.all_will_allow_all_time)).performClick()
        compose.waitForIdle()
        assertTrue(!shows(explanation))
    }

    @Test
    fun withLocationGrantedThereIsNoPrompt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        Config.displayCount = 1
        startApp()
        waitForText("KEŞFET")
        assertTrue(!shows(explanation))
    }
}
