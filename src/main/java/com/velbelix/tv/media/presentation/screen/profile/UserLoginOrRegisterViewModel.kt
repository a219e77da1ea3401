/*
 * Drives a login and registration screen: it exposes theme, loading, error and profile state as
 * StateFlows and runs auth calls in viewModelScope. Each of login, signup and facebookLogin raises
 * loading, awaits its use case, then lowers loading before reading the result. A result of false
 * publishes the first server message, or a fixed fallback text, to errorMessage. A result of true
 * with non-null data publishes that data to profileData.
 */
package com.velbelix.tv.media.presentation.screen.profile

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class UserLoginOrRegisterViewModel @Inject constructor(
    private val themeManager: ThemeManager,
    private val authUseCase: AuthUseCase
) : ViewModel() {

    /**
     * Lazily starts collecting on the first subscriber and keeps collecting until viewModelScope
     * ends; SYSTEM is shown until the manager's flow emits.
     */
    val themePreference: StateFlow<ThemePreference> =
        themeManager.themePreferenceFlow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = ThemePreference.SYSTEM
            )

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    /**
     * Set only after a successful auth call with data; nothing here resets it to null.
     */
    private val _profileData: MutableStateFlow<ProfileData?> = MutableStateFlow(null)
    val profileData: StateFlow<ProfileData?> = _profileData

    /**
     * Runs the write in viewModelScope, so callers need not suspend.
     */
    fun setThemePreference(themePreference: ThemePreference) {
        viewModelScope.launch {
            themeManager.setThemePreference(themePreference)
        }
    }

    fun login(req: LoginReq) {
        viewModelScope.launch {
            _loading.value = true
            val login = authUseCase.loginUseCase.invoke(req)
            _loading.value = false

            // The result is a nullable Boolean compared with == false and == true. If login.value
            // or its result is null, neither branch runs and no error or profile is published.
            if (login.value?.result == false) {
                val firstOrNull = login.value?.messages?.firstOrNull()
                if (firstOrNull != null) {
                    _errorMessage.emit(firstOrNull)
                } else {
                    _errorMessage.emit("Bir hata gerçekleşti")
                }
            } else if (login.value?.result == true && login.value?.data != null) {
                _profileData.emit(login.value?.data)
            }

            // Logs the whole result at error level after every attempt, whether it succeeded or
            // failed.
            Log.e("ProfileViewModel", "login: $login")
        }
    }

    /**
     * A StateFlow does not emit a value equal to its current one. Resetting to null lets the same
     * message, such as a repeated wrong-password text, reach collectors again.
     */
    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Handles the result the same way as login, but without logging.
     */
    fun signup(req: SignupReq) {
        viewModelScope.launch {
            _loading.value = true
            val signup = authUseCase.signupUseCase.invoke(req)
            _loading.value = false

            if (signup.value?.result == false) {
                val firstOrNull = signup.value?.messages?.firstOrNull()
                if (firstOrNull != null) {
                    _errorMessage.emit(firstOrNull)
                } else {
                    _errorMessage.emit("Bir hata gerçekleşti")
                }
            } else if (signup.value?.result == true && signup.value?.data != null) {
                _profileData.emit(signup.value?.data)
            }
        }
    }

    /**
     * Handles the result the same way as login, using the Facebook request, and logs under the
     * same tag.
     */
    fun facebookLogin(req: LoginFacebookReq) {
        viewModelScope.launch {
            _loading.value = true
            val fromFacebook = authUseCase.loginFacebookUseCase.invoke(req)
            _loading.value = false

            if (fromFacebook.value?.result == false) {
                val firstOrNull = fromFacebook.value?.messages?.firstOrNull()
                if (firstOrNull != null) {
                    _errorMessage.emit(firstOrNull)
                } else {
                    _errorMessage.emit("Bir hata gerçekleşti")
                }
            } else if (fromFacebook.value?.result == true && fromFacebook.value?.data != null) {
                _profileData.emit(fromFacebook.value?.data)
            }

            Log.e("ProfileViewModel", "login_facebook: $fromFacebook")
        }
    }
}
