/*
 * Runs the account calls through the app's Hilt-built view models, obtained from the running
 * MainActivity, against the local server. Each view model is asked for under its own key, so one
 * test can hold several independent instances. Results are awaited on the view models' observable
 * values. Covers sign-up with the server's password rule, login after sign-up, and a profile
 * update that depends on the stored session cookie.
 */
package com.velbelix.tv.media.accounts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.media.presentation.screen.myprofile.edit.ProfileEditViewModel
import com.velbelix.tv.media.presentation.screen.profile.UserLoginOrRegisterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The account calls through the app's own Hilt-built view models against the stand-in server. */
class AccountDataTest : ProfileAreaTest() {

    /**
     * onActivity runs the block on the main thread before returning, so model is set by the time
     * it is read. The key gives each call its own instance in the activity's ViewModelStore;
     * asking again with the same key returns the existing one.
     */
    private fun <T : ViewModel> viewModel(type: Class<T>, key: String): T {
        lateinit var model: T
        scenario.onActivity { model = ViewModelProvider(it)[key, type] }
        return model
    }

    private fun accounts(key: String) = viewModel(UserLoginOrRegisterViewModel::class.java, key)

    @Test
    fun aSignedUpMemberCanLogInAndTheServerAsksForALongerPassword() {
        startApp()
        val signup = accounts("signup")
        // The form lets four characters through; the server wants six.
        signup.signup(SignupReq("deniz@example.com", "abcd", "Deniz", "Ak"))
        waitFor { signup.errorMessage.value == "Parola en az 6 karakter olmalıdır." }
        assertNull(signup.profileData.value)

        signup.signup(SignupReq("deniz@example.com", "abcdef", "Deniz", "Ak"))
        waitFor { signup.profileData.value != null }
        val login = accounts("login")
        login.login(LoginReq(email = "deniz@example.com", password = "abcdef"))
        waitFor { login.profileData.value != null }
        // Login with the new credentials returns the same member id the sign-up produced.
        assertEquals(signup.profileData.value!!.id, login.profileData.value!!.id)
        assertEquals("Deniz", login.profileData.value!!.firstName)
    }

    @Test
    fun aProfileUpdateNeedsTheLoginSessionAndTheServerKeepsIt() {
        startApp()
        val login = accounts("login")
        login.login(LoginReq(email = "mehmet.kaya@example.com", password = "Parola456"))
        waitFor { login.profileData.value != null }
        // The edit view model works from the member stored under "user_info", so the logged-in
        // profile is saved there first.
        SharedPrefManager.saveObject("user_info", login.profileData.value)

        val edit = viewModel(ProfileEditViewModel::class.java, "edit")
        // Only the third argument is set; it is the city, as the next assertion shows.
        edit.updateUserInformation(null, null, "35", null, null, null, null, null)
        waitFor { edit.loginResp.value != null }
        assertEquals("35", edit.profileData.value!!.city)
        // A fresh login reads the member from the server again, proving the city change was stored
        // there and not only in the view model.
        val again = accounts("again")
        again.login(LoginReq(email = "mehmet.kaya@example.com", password = "Parola456"))
        waitFor { again.profileData.value != null }
        assertEquals("35", again.profileData.value!!.city)

        // Removing the stored member cookie ends the session, so the next update must fail with
        // the server's session-expired message.
        SharedPrefManager.removeObject("k_member_cookie")
        val expired = viewModel(ProfileEditViewModel::class.java, "expired")
        expired.updateUserInformation(null, null, "6", null, null, null, null, null)
        waitFor { expired.errorMessage.value == "Oturumunuz sona ermiş. Lütfen tekrar giriş yapın." }
    }
}
