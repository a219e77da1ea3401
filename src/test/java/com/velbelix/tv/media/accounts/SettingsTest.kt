/*
 * Drives the profile area's settings rows through the UI and checks what each one leaves behind.
 * That covers the stored theme after a restart, the stored sound quality and the playing stream's
 * mount, and the toast shown when no app takes a mail. It also covers the stored sleep-mode choice
 * and its timer, the about page's loaded URL, and the mail and social intents. Helpers reach into
 * the view tree and the player by walking views and by reflection. The @After step resets the
 * theme and sound quality because both outlive a single test.
 */
package com.velbelix.tv.media.accounts

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.tritondigital.player.TritonPlayer
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.SoundQuality
import com.velbelix.common.media.triton.TritionMediaBrowserServiceCompat
import com.velbelix.common.util.SleepModeTimer
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The settings rows of the profile area as a user runs them. */
class SettingsTest : ProfileAreaTest() {

    /** The theme store and the playback connection outlive the test; leave them as found. */
    @After
    fun restoreProcessWideSettings() {
        // The dark-theme test expects the switch to be off at its start, so a DARK choice left
        // here would break the next run of it.
        runBlocking { ThemeManager(app).setThemePreference(ThemePreference.SYSTEM) }
        MusicServiceConnectionManager.instance.connection.setSoundQualityOption(SoundQuality.PREMIUM)
    }

    /**
     * Calls getMTritonPlayer by reflection on the running service and reads the station mount from
     * the player's settings. If there is no player or no settings yet, the result is null, so the
     * waits below keep polling.
     */
    private fun mount(): String? = (TritionMediaBrowserServiceCompat::class.java
        .getDeclaredMethod("getMTritonPlayer").apply { isAccessible = true }
        .invoke(service) as TritonPlayer?)?.settings?.getString(TritonPlayer.SETTINGS_STATION_MOUNT)

    /**
     * Flattens the tree depth first: the view itself comes first, then each child's whole subtree
     * in child order. Anything that is not a ViewGroup is a leaf.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun webView(): WebView? {
        var found: WebView? = null
        // onActivity runs the block on the activity's thread, so the result is carried out through
        // the local var; it stays null until a WebView is attached.
        scenario.onActivity { found = views(it.window.decorView).filterIsInstance<WebView>().firstOrNull() }
        return found
    }

    @Test
    fun aDarkThemeChoiceIsKeptAndAppliedAtTheNextStart() {
        startApp()
        openSetting("Uygulama Teması", "Koyu Tema")
        // onNode fails when more than one node matches, so the theme page must hold exactly one
        // toggleable node.
        val switch = compose.onNode(isToggleable())
        switch.assertIsOff()
        switch.performClick()
        // The choice is written to the theme store, and the switch follows what the store holds.
        waitFor { runCatching { switch.assertIsOn() }.isSuccess }

        // Closing and relaunching proves the choice was kept in the theme store and not only in
        // the first activity's state.
        scenario.close()
        startApp()
        // The switch is checked only after the shared view model has read DARK back, so the check
        // does not race the store read.
        waitFor {
            var theme: ThemePreference? = null
            scenario.onActivity { theme = it.sharedViewModel.themePreference.value }
            theme == ThemePreference.DARK
        }
        openSetting("Uygulama Teması", "Koyu Tema")
        compose.onNode(isToggleable()).assertIsOn()
    }

    @Test
    fun aSoundQualityChoiceIsKeptAndRestartsThePlayingStationOnItsStream() {
        startApp()
        waitForText("RADYO")
        compose.onNodeWithText("RADYO").performClick()
        waitForText("Dalga FM")
        compose.onNodeWithText("Dalga FM").performClick()
        // Before any change the station plays dalga.mp3; the Hi-Fi choice below must switch the
        // same station to dalga_high.mp3 while it keeps playing.
        waitFor { mount()?.endsWith("/media/dalga.mp3") == true }

        // The profile button sits beside the Discover heading, so the test returns to that tab
        // before opening the settings.
        compose.onNodeWithText("KEŞFET").performClick()
        openSetting("Ses Kalitesi", "Hi-Fi")
        compose.onNodeWithText("Hi-Fi").performClick()
        waitFor { mount()?.endsWith("/media/dalga_high.mp3") == true }
        assertEquals(SoundQuality.HiFi, SharedPrefManager.getObject("sound_quality", SoundQuality::class.java))
    }

    @Test
    fun withoutAMailAppWriteToUsAndContactUsSaySoInsteadOfFailing() {
        startApp()
        logIn("ayse.yilmaz@example.com", "Deneme123")
        // A device where no app takes a mail.
        shadowOf(app).checkActivities(true)
        openProfile()
        compose.onNodeWithText("Bize Yazın").performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
        // Clearing the toasts keeps the second check from passing on the toast left by the first
        // tap.
        ShadowToast.reset()
        compose.onNodeWithText("Hesap Bilgilerim").performClick()
        waitForText("Düzenle")
        compose.onNodeWithText("Düzenle").performClick()
        waitForText("Bize Ulaşın")
        compose.onNodeWithText("Bize Ulaşın").performClick()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theSleepModeScreenStartsTheTimerAndStopCancelsIt() {
        startApp()
        openSetting("Uyku modu", "5 Dakika")
        compose.onNodeWithText("5 Dakika").performClick()
        compose.onNodeWithText("Uyku Modunu Başlat").performClick()
        waitForText("Uyku Modun Aktif")
        assertEquals("5 Dakika", SharedPrefManager.getObject("sleep_mode", String::class.java))
        // idleFor advances the main looper's clock by five minutes, which runs the timer's delayed
        // work without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // The finished timer resets the screen.
        waitForText("Uyku Modunu Başlat")

        compose.onNodeWithText("10 Dakika").performClick()
        compose.onNodeWithText("Uyku Modunu Başlat").performClick()
        waitForText("Uyku Modun Aktif")
        compose.onNodeWithText("Durdur").performClick()
        waitForText("Uyku Modunu Başlat")
        // Stop also removes the stored choice, so a later start does not bring the timer back.
        assertNull(SharedPrefManager.getObject("sleep_mode", String::class.java))
        // Running past the full ten minutes shows that the stopped timer does not later set
        // isTimerStop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertFalse(SleepModeTimer.isTimerStop.value!!)
    }

    @Test
    fun theAboutPageLoadsTheServersAboutUrl() {
        startApp()
        openProfile()
        compose.onNodeWithText("Hakkımızda").performClick()
        waitFor { webView() != null }
        // The address is the test server's on port 8765, so the page URL comes from the server's
        // app detail.
        assertEquals("http://localhost:8765/v6/about.html", shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun writeToUsStartsAMailToTheServersAddressAndSocialLinksOpenTheirPages() {
        startApp()
        openProfile()
        // Both the mail address and the social links come from appDetailResp; a tap made before it
        // arrives would have nothing to send.
        waitFor {
            var loaded = false
            scenario.onActivity { loaded = it.sharedViewModel.appDetailResp.value != null }
            loaded
        }
        compose.onNodeWithText("Bize Yazın").performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // The address travels in EXTRA_EMAIL, and the data URI is the bare mailto: scheme.
        assertArrayEquals(arrayOf("iletisim@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        compose.onNodeWithContentDescription("Instagram Adresi").performClick()
        // nextStartedActivity takes one recorded intent per call, so each tap has to be read right
        // after it, in order.
        val instagram = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, instagram.action)
        assertEquals("http://localhost:8765/v6/social.html?ag=instagram", instagram.dataString)
        compose.onNodeWithContentDescription("YouTube Kanalı").performClick()
        assertEquals("https://www.youtube.com/user/ExampleChannel", shadowOf(app).nextStartedActivity.dataString)
    }
}
