/*
 * Checks the app's force-update gate against the server's force_update_version. Each test sets
 * that value or leaves it as served, then starts the app. It then either finds the blocking dialog
 * and follows its button to the store, or waits until the app holds the value and finds no dialog.
 */
package com.velbelix.tv.media.accounts

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The server's force_update_version against the app's versionName (5.0.4). */
class ForceUpdateTest : ProfileAreaTest() {

    @Test
    fun anOutdatedVersionGetsTheBlockingDialogWithTheStoreLink() {
        // Read part by part, 5.0.10 is newer than 5.0.4 because 10 > 4. A plain string comparison
        // would rank it older, so this value catches that mistake.
        StandInServer.start(8765).setAppDetail("force_update_version", "5.0.10")
        startApp()
        waitForText("Yeni sürüm")
        compose.onNodeWithText("GÜNCELLE").performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.velbelix.tv", store.dataString)
    }

    @Test
    fun anOlderServerVersionGetsNoDialog() {
        StandInServer.start(8765).setAppDetail("force_update_version", "5.0.3")
        startApp()
        waitForText("Welranix Dünyasını Keşfet")
        // Waiting until the app holds the served value keeps the absence check from passing only
        // because the response has not come yet.
        waitFor { AuthDataManager.appData?.forceUpdateVersion == "5.0.3" }
        compose.onNodeWithText("Yeni sürüm").assertDoesNotExist()
    }

    @Test
    fun theCurrentVersionGetsNoDialog() {
        startApp()
        waitForText("Welranix Dünyasını Keşfet")
        waitFor { AuthDataManager.appData?.forceUpdateVersion == "5.0.4" }
        compose.onNodeWithText("Yeni sürüm").assertDoesNotExist()
    }
}
