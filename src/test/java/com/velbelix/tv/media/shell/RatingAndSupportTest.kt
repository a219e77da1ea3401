/*
 * Feeds deep links and opened URLs into the web widget callbacks and checks what MainActivity does
 * in response. A rating link starts the in-app review, which here fails with a toast. A support
 * link starts the mail chooser checked by assertSupportMailChooser. Started activities come from
 * Robolectric's queue and toasts from ShadowToast. A recreated activity must not repeat either
 * action. URLs without a handled keyword, and a null deep link, start nothing.
 */
package com.velbelix.tv.media.shell

import android.content.Intent
import com.obsalio.Obsalio
import com.velbelix.common.manager.AppDataClass
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The web widget's rating and support actions (Obsalio callbacks → AppDataClass → MainActivity). */
class RatingAndSupportTest : AppTest() {

    @Before
    fun quietStart() {
        Config.isShowedLocationDialog = true
    }

    /**
     * Pops the next intent Robolectric recorded for the current activity, or returns null when
     * none is left.
     */
    private fun nextStartedActivity(): Intent? {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        return intent
    }

    private fun assertSupportMailChooser(chooser: Intent?) {
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        val mail = chooser?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        assertEquals(Intent.ACTION_SEND, mail?.action)
        assertEquals("message/rfc822", mail?.type)
        assertArrayEquals(arrayOf("support@mail.example"), mail?.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("İstek/Şikayet/Öneri Uygulama versiyonu:5.0.4", mail?.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aRatingDeepLinkStartsTheReviewRequestWhichReportsThatThereIsNoStore() {
        startApp()
        waitForText("KEŞFET")
        Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered("app://openNativeRatingScreen")
        compose.waitUntil(15_000) {
            compose.waitForIdle()
            ShadowToast.getTextOfLatestToast() != null
        }
        assertEquals("In-App Request Failed", ShadowToast.getTextOfLatestToast())
        // The failed request leaves AppDataClass.isNeedToShow false.
        assertEquals(false, AppDataClass.isNeedToShow)
    }

    @Test
    fun aSupportDeepLinkOpensTheSupportMailChooser() {
        startApp()
        waitForText("KEŞFET")
        Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered("app://navigateToSupportMail")
        compose.waitForIdle()
        assertSupportMailChooser(nextStartedActivity())
    }

    /** AppDataClass lives for the process and its LiveData hand their last value to every new activity. */
    @Test
    fun aNewActivityStartsNeitherTheReviewNorTheMailAgain() {
        startApp()
        waitForText("KEŞFET")
        Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered("app://openNativeRatingScreen")
        // Waiting for exactly one toast makes the final count check below meaningful.
        compose.waitUntil(15_000) { compose.waitForIdle(); ShadowToast.shownToastCount() == 1 }
        Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered("app://navigateToSupportMail")
        compose.waitForIdle()
        assertSupportMailChooser(nextStartedActivity())

        scenario.recreate()
        waitForText("KEŞFET")
        // The empty queue and a toast count still at 1 show that values redelivered to the new
        // activity start nothing.
        assertNull(nextStartedActivity())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun openedUrlsActOnTheirKeywordsAndOtherLinksDoNothing() {
        startApp()
        waitForText("KEŞFET")
        // A rate URL carrying lower_than opens the support mail chooser.
        Obsalio.nmWebWidgetCallbacks.onOpenUrlTriggered("https://widget.example/rate?lower_than=3")
        compose.waitForIdle()
        assertSupportMailChooser(nextStartedActivity())

        // A URL with no handled keyword and a null deep link start no activity and show no toast.
        Obsalio.nmWebWidgetCallbacks.onOpenUrlTriggered("https://widget.example/campaign")
        Obsalio.nmWebWidgetCallbacks.onDeeplinkTriggered(null)
        compose.waitForIdle()
        assertNull(nextStartedActivity())
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
