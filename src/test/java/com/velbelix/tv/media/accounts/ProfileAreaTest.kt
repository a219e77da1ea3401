package com.velbelix.tv.media.accounts

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.media.AppTest
import org.robolectric.annotation.Config

/** A screen tall enough for the whole settings page; the profile area reached as a user does. */
@Config(qualifiers = "w360dp-h1000dp")
abstract class ProfileAreaTest : AppTest() {

    fun storedUser() = SharedPrefManager.getObject("user_info", ProfileData::class.java)

    /** Waits for app state the screen does not show; idling lets the posted work run. */
    fun waitFor(condition: () -> Boolean) =
        compose.waitUntil(15_000) { compose.waitForIdle(); condition() }

    /** Discover's profile button opens the profile area on its settings page. */
    fun openProfile() {
        waitForText("Welranix Dünyasını Keşfet")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Welranix Dünyasını Keşfet"))).performClick()
        waitForText("Uygulama Teması")
    }

    fun openSetting(row: String, shows: String) {
        openProfile()
        compose.onNodeWithText(row).performClick()
        waitForText(shows)
    }

    fun fillLogin(email: String, password: String) {
        compose.onNodeWithText("E-posta").performTextInput(email)
        compose.onNodeWithText("Parola").performTextInput(password)
    }

    /** A successful login leaves the profile area for the tabs. */
    fun logIn(email: String, password: String) {
        openSetting("Giriş Yap", "Parolamı Unuttum")
        fillLogin(email, password)
        compose.onAllNodesWithText("Giriş Yap").onLast().performClick()
        waitFor { storedUser() != null }
        waitForText("Welranix Dünyasını Keşfet")
    }
}
