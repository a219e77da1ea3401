/*
 * Runs the account flows through the UI, entered from Discover's profile button, against the local
 * server. The tests cover login, wrong password, the login button's enabling rule, two-step
 * registration, the social login button, continuing as a guest, password recovery, profile editing
 * with a restart, and logout. The helpers inherited from ProfileAreaTest drive the forms and read
 * the stored user. Each test checks both the screen and that stored user, with member ids 1001 to
 * 1003 as the server assigns them.
 */
package com.velbelix.tv.media.accounts

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The account jobs as a user runs them: Discover's profile button, then the profile area. */
class AccountTest : ProfileAreaTest() {

    private fun openAccountInfo() {
        // "Düzenle" is a text of the account info screen.
        openSetting("Hesap Bilgilerim", "Düzenle")
    }

    @Test
    fun aMemberLogsInWithEmailAndSeesTheAccount() {
        startApp()
        logIn("ayse.yilmaz@example.com", "Deneme123")
        // The server's member 1001 is the one stored after logging in.
        assertEquals(1001, storedUser()!!.id)
        openAccountInfo()
        waitForText("Ayşe Yılmaz")
        // Labels of the server's city and occupation keys.
        waitForText("İstanbul")
        waitForText("Mühendis")
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndLogsNobodyIn() {
        startApp()
        openSetting("Giriş Yap", "Parolamı Unuttum")
        fillLogin("ayse.yilmaz@example.com", "Yanlis999")
        // "Giriş Yap" appears more than once on this screen; the last match is the submit button.
        compose.onAllNodesWithText("Giriş Yap").onLast().performClick()
        waitForText("E-posta veya parola hatalı.")
        assertNull(storedUser())
        compose.onNodeWithText("Parolamı Unuttum").assertExists()
    }

    @Test
    fun theLoginButtonIsEnabledOnlyForAnAddressWithAtAndDotAndAPasswordOfFourCharacters() {
        startApp()
        openSetting("Giriş Yap", "Parolamı Unuttum")
        val button = compose.onAllNodesWithText("Giriş Yap").onLast()
        // An address without a dot keeps the button disabled even with a long password.
        fillLogin("ayse@example", "Deneme123")
        button.assertIsNotEnabled()
        compose.onNodeWithText("E-posta").performTextInput(".com")
        button.assertIsEnabled()
        // Three characters are one short of the four the button needs.
        compose.onNodeWithText("Parola").performTextReplacement("abc")
        button.assertIsNotEnabled()
    }

    @Test
    fun aNewMemberRegistersInTwoStepsAndTheProfileShowsTheName() {
        startApp()
        openSetting("Kayıt Ol", "Misafir Olarak Devam Et")
        fillLogin("zeynep.demir@example.com", "Gizli789")
        // The first step takes email and password; pressing "Üye Ol" opens the name step,
        // recognised by its "Soyisim" field.
        compose.onAllNodesWithText("Üye Ol").onLast().performClick()
        waitForText("Soyisim")
        val signup = compose.onAllNodesWithText("Üye Ol").onLast()
        compose.onNodeWithText("İsim").performTextInput("Zeynep")
        // A first name alone is not enough to enable sign-up.
        signup.assertIsNotEnabled()
        compose.onNodeWithText("Soyisim").performTextInput("Demir")
        signup.performClick()
        waitFor { storedUser() != null }
        // Registration creates member 1003.
        assertEquals(1003, storedUser()!!.id)

        openAccountInfo()
        waitForText("Zeynep Demir")
        waitForText("zeynep.demir@example.com")
    }

    @Test
    fun facebookLogsTheStandInsUserInThroughTheAppsOwnCall() {
        startApp()
        openSetting("Giriş Yap", "Parolamı Unuttum")
        // The social login button is found by its content description, and it leads to member
        // 1002.
        compose.onNodeWithContentDescription("Facebook Text").performClick()
        waitFor { storedUser() != null }
        assertEquals(1002, storedUser()!!.id)
        openAccountInfo()
        waitForText("Mehmet Kaya")
    }

    @Test
    fun continueAsGuestGoesBackToTheTabsWithoutAUser() {
        startApp()
        openSetting("Giriş Yap", "Misafir Olarak Devam Et")
        compose.onNodeWithText("Misafir Olarak Devam Et").performClick()
        waitForText("KEŞFET")
        waitForText("Welranix Dünyasını Keşfet")
        // Continuing as a guest leaves no stored user.
        assertNull(storedUser())
    }

    @Test
    fun backAfterContinuingAsGuestDoesNotReopenTheLoginForm() {
        startApp()
        openSetting("Giriş Yap", "Misafir Olarak Devam Et")
        compose.onNodeWithText("Misafir Olarak Devam Et").performClick()
        waitForText("KEŞFET")
        // Back from the tabs must not bring the login form back.
        scenario.onActivity { it.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithText("Parolamı Unuttum").assertDoesNotExist()
    }

    @Test
    fun forgotPasswordShowsTheServersAnswerForAKnownAddress() {
        startApp()
        openSetting("Giriş Yap", "Parolamı Unuttum")
        compose.onNodeWithText("Parolamı Unuttum").performClick()
        waitForText("GÖNDER")
        // Empty address: the send button stays disabled until text is entered.
        compose.onNodeWithText("GÖNDER").assertIsNotEnabled()
        compose.onNodeWithText("E-posta").performTextInput("ayse.yilmaz@example.com")
        compose.onNodeWithText("GÖNDER").performClick()
        waitForText("Şifre sıfırlama bağlantısı ayse.yilmaz@example.com adresine gönderildi.")
        // Confirming the answer returns to the login form.
        compose.onNodeWithText("Tamam").performClick()
        waitForText("Parolamı Unuttum")
    }

    @Test
    fun forgotPasswordForAnUnknownAddressShowsTheServersMessageAndAnEmptiedFieldDisablesTheButton() {
        startApp()
        openSetting("Giriş Yap", "Parolamı Unuttum")
        compose.onNodeWithText("Parolamı Unuttum").performClick()
        waitForText("GÖNDER")
        compose.onNodeWithText("E-posta").performTextInput("kimse@example.com")
        compose.onNodeWithText("GÖNDER").performClick()
        waitForText("Bu e-posta adresiyle kayıtlı bir üye bulunamadı.")
        // Clearing the field disables the send button again.
        compose.onNodeWithText("E-posta").performTextReplacement("")
        compose.onNodeWithText("GÖNDER").assertIsNotEnabled()
    }

    @Test
    fun anEditedProfileFieldIsSavedOnTheServerAndShownAfterARestart() {
        startApp()
        logIn("ayse.yilmaz@example.com", "Deneme123")
        openAccountInfo()
        compose.onNodeWithText("Düzenle").performClick()
        waitForText("Kaydet")
        // Save is disabled until a field changes.
        compose.onNodeWithText("Kaydet").assertIsNotEnabled()
        compose.onNodeWithText("Soyad").performTextReplacement("Yıldız")
        compose.onNodeWithText("E-posta").performTextReplacement("ayse.yildiz@example.com")
        compose.onNodeWithText("Kaydet").performClick()
        // A saved profile leaves the profile area.
        waitFor { storedUser()?.lastName == "Yıldız" }
        waitForText("Welranix Dünyasını Keşfet")

        // Closing and relaunching shows that the new name and email, together with the birth date
        // the server already had, survive a restart.
        scenario.close()
        startApp()
        openAccountInfo()
        waitForText("Ayşe Yıldız")
        waitForText("1992-03-14")
        waitForText("ayse.yildiz@example.com")
    }

    @Test
    fun savingAnotherFieldLeavesAnUnsetBirthDateUnset() {
        startApp()
        openSetting("Kayıt Ol", "Misafir Olarak Devam Et")
        fillLogin("can.oz@example.com", "Gizli789")
        compose.onAllNodesWithText("Üye Ol").onLast().performClick()
        waitForText("Soyisim")
        compose.onNodeWithText("İsim").performTextInput("Can")
        compose.onNodeWithText("Soyisim").performTextInput("Öztürk")
        compose.onAllNodesWithText("Üye Ol").onLast().performClick()
        waitFor { storedUser() != null }
        waitForText("Welranix Dünyasını Keşfet")

        openAccountInfo()
        compose.onNodeWithText("Düzenle").performClick()
        waitForText("Kaydet")
        compose.onNodeWithText("Telefon").performTextInput("05551112233")
        compose.onNodeWithText("Kaydet").performClick()
        waitFor { storedUser()?.phoneNumber == "05551112233" }
        // Saving only the phone number must leave the birth date at the value the server gives an
        // unset date.
        assertEquals("0000-00-00", storedUser()!!.dob)
    }

    @Test
    fun aPhoneNumberWithAPlusIsSavedAsTyped() {
        startApp()
        logIn("ayse.yilmaz@example.com", "Deneme123")
        openAccountInfo()
        compose.onNodeWithText("Düzenle").performClick()
        waitForText("Kaydet")
        compose.onNodeWithText("Telefon").performTextReplacement("+90 544 999 88 77")
        compose.onNodeWithText("Kaydet").performClick()
        // The wait ends once the stored number differs from the one the member had before the
        // edit.
        waitFor { storedUser()?.phoneNumber != "05321234567" }
        openAccountInfo()
        // The number is shown as typed, plus sign and spaces included.
        waitForText("+90 544 999 88 77")
    }

    @Test
    fun logoutClearsTheUserAndTheProfileOffersLoginAgain() {
        startApp()
        logIn("ayse.yilmaz@example.com", "Deneme123")
        openProfile()
        compose.onNodeWithText("ÇIKIŞ").performClick()
        waitForText("Welranix Dünyasını Keşfet")
        // Logout leaves no stored user.
        assertNull(storedUser())
        openProfile()
        compose.onNodeWithText("Giriş Yap").assertExists()
        compose.onNodeWithText("Kayıt Ol").assertExists()
        // Logged out, the profile offers login and registration again and hides the account info
        // entry.
        compose.onNodeWithText("Hesap Bilgilerim").assertDoesNotExist()
    }
}
