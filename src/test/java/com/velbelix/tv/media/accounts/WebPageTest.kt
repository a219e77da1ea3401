/*
 * Walks to the sign-up form and taps its consent link. Robolectric only records the
 * WebViewActivity intent that the link starts, so the test launches that same intent itself. It
 * then checks that the page's WebView loaded the URL carried under URL_KEY.
 */
package com.velbelix.tv.media.accounts

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.velbelix.tv.media.presentation.screen.widget.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The web page screen, opened as the sign-up form's consent link opens it. */
class WebPageTest : ProfileAreaTest() {

    /**
     * Depth-first flattening of the view tree, with the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theWebPageScreenLoadsTheUrlItIsGiven() {
        startApp()
        openSetting("Kayıt Ol", "Misafir Olarak Devam Et")
        fillLogin("zeynep.demir@example.com", "Gizli789")
        compose.onAllNodesWithText("Üye Ol").onLast().performClick()
        waitForText("Soyisim")
        compose.onNodeWithText("Açıklanan Kurallari", substring = true).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        // The URL is taken from the intent, so the check below compares against whatever the form
        // passed, not a fixed address.
        val url = intent.getStringExtra("URL_KEY")!!

        // use closes the launched scenario when the block ends, even when an assertion fails.
        ActivityScenario.launch<WebViewActivity>(intent).use { page ->
            compose.waitForIdle()
            page.onActivity {
                // single() fails on zero or several WebViews, so the page must hold exactly one.
                val webView = views(it.window.decorView).filterIsInstance<WebView>().single()
                assertEquals(url, shadowOf(webView).lastLoadedUrl)
            }
        }
    }
}
