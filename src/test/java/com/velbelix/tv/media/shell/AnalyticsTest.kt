/*
 * Checks the fields that analytics events carry when a logged-in user plays a station.
 * startStation starts station 1 through sharedViewModel and waits until the connection reports
 * Playing. FirebaseAnalytics.loggedEvents and the Obsalio recorders are then inspected. The
 * @Before step clears all three recorders and saves a full profile, so each test reads only its
 * own events and that profile's values.
 */
package com.velbelix.tv.media.shell

import android.os.Bundle
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsalio.Obsalio
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.analytics.KMGPageViewEvent
import com.velbelix.common.model.analytics.play.KMGPlayRadioEvent
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Plays and page views reach Firebase Analytics and Obsalio with the fields the events fill. */
class AnalyticsTest : AppTest() {

    private val connection get() = MusicServiceConnectionManager.instance.connection

    @Before
    fun loggedInUser() {
        Config.isShowedLocationDialog = true
        FirebaseAnalytics.loggedEvents.clear()
        Obsalio.sentEvents.clear()
        Obsalio.sentEventsJson.clear()
        // gender "f" reappears in the PageView event. The dob value is the unset birth date that
        // the play event leaves out as age.
        SharedPrefManager.saveObject(
            "user_info",
            ProfileData(id = 1001, firstName = "Ayşe", lastName = "Yılmaz", email = "ayse.yilmaz@example.com", gender = "f", dob = "0000-00-00")
        )
    }

    /**
     * Returns the parameter Bundles of every recorded Firebase event with that name, in the order
     * the list holds them.
     */
    private fun logged(name: String): List<Bundle> =
        FirebaseAnalytics.loggedEvents.filter { it.name == name }.map { it.params }

    private fun startStation() {
        startApp()
        waitForText("KEŞFET")
        scenario.onActivity { it.sharedViewModel.playStationFromStationId("1") }
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            connection.musicPlaybackState.value is PlaybackState.Playing
        }
    }

    @Test
    fun aStationPlayAndTheFullPlayersPageViewReachBothSdksWithTheirFields() {
        startStation()
        // single() fails if starting the station logged no Play event or more than one.
        val play = logged("Play").single()
        assertEquals("Dalga FM", play.getString("radioName"))
        assertEquals("fromDiscover", play.getString("pages"))
        assertEquals("Phone", play.getString("actionType"))
        assertEquals("Android", play.getString("platform"))
        assertEquals("1001", play.getString("userID"))
        assertEquals("Ayşe Yılmaz", play.getString("userName"))
        assertEquals("ayse.yilmaz@example.com", play.getString("email"))
        // The unset birth date gives no age.
        assertFalse(play.containsKey("age"))
        // sentEvents and sentEventsJson are read at the same index, so the JSON there is the play
        // event's serialized form.
        val sentPlay = Obsalio.sentEvents.indexOfFirst { it is KMGPlayRadioEvent }
        assertEquals("xvkon", Obsalio.sentEvents[sentPlay].eventCode())
        val playJson = Obsalio.sentEventsJson[sentPlay]
        // Matching raw substrings of the short keys leaves key order and extra fields free. The
        // message argument prints the whole JSON on failure.
        assertTrue(playJson, playJson.contains("\"ek\":\"Dalga FM\"") && playJson.contains("\"et\":\"fromDiscover\"") && playJson.contains("\"ea\":\"1001\""))

        // Tapping the mini player opens the full player, which logs a PageView with screenName
        // RadioDetailView.
        compose.onNode(hasText("Dalga FM") and hasAnyChild(hasContentDescription("Music"))).performClick()
        compose.waitUntil(10_000) { logged("PageView").any { it.getString("screenName") == "RadioDetailView" } }
        val view = logged("PageView").last { it.getString("screenName") == "RadioDetailView" }
        assertEquals("Dalga FM", view.getString("activeStation"))
        // Bundle.getString returns null both for an absent key and for a null value.
        assertNull(view.getString("showID"))
        assertEquals("Phone", view.getString("actionType"))
        assertEquals("f", view.getString("gender"))
        val sentView = Obsalio.sentEvents.filterIsInstance<KMGPageViewEvent>().last()
        assertEquals("szlhl", sentView.eventCode())
        assertEquals("RadioDetailView", sentView.screenName)
        assertEquals("Dalga FM", sentView.activeStation)
    }

    @Test
    fun aPageViewNamesTheStationOnlyWhileItPlays() {
        startStation()
        compose.onNodeWithContentDescription("Music").performClick()
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            connection.musicPlaybackState.value == PlaybackState.Paused
        }
        // Sent directly, so the last PageView is known to be this one, taken while the station is
        // paused.
        scenario.onActivity { it.sharedViewModel.sendPageViewEvent("RadiosView") }
        val view = logged("PageView").last()
        assertEquals("RadiosView", view.getString("screenName"))
        assertNull(view.getString("activeStation"))
    }
}
