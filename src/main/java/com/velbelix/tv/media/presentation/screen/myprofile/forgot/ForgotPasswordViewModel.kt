/*
 * Runs the forgot-password request and exposes its outcome as state: a loading flag, an optional
 * error text, an optional success text and the stored theme preference. sendRecoveryEmail sets
 * loading, calls the auth use case, then sets at most one of the two message flows; the screen is
 * expected to call clearError or clearSuccess once a message is shown.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.forgot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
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
class ForgotPasswordViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
    private val themeManager: ThemeManager
) : ViewModel() {

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /**
     * Collection of the theme source starts with the first subscriber, and readers see SYSTEM
     * until a stored value arrives.
     */
    val themePreference = themeManager.themePreferenceFlow
        .stateIn(viewModelScope, SharingStarted.Lazily, initialValue = ThemePreference.SYSTEM)

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    private val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage

    /**
     * Resetting to null matters because a StateFlow skips equal values, so the same error text set
     * twice without clearing would not reach collectors again.
     */
    fun clearError() {
        _errorMessage.value = null
    }

    fun clearSuccess() {
        _successMessage.value = null
    }

    fun sendRecoveryEmail(req: SendRecoverEmailReq) {
        viewModelScope.launch {
            _loading.value = true
            // Only the value present right after invoke returns is read; later emissions of the
            // returned flow are not observed here.
            val flow = authUseCase.sendRecoveryEmailUseCase.invoke(req)

            _loading.value = false
            // A null value or null result matches neither branch, so no message is set; loading is
            // already false either way.
            if (flow.value?.result == false) {
                val errorMsg = flow.value?.messages?.firstOrNull()
                if (errorMsg != null) {
                    _errorMessage.emit(errorMsg)
                } else {
                    _errorMessage.emit("Bir hata gerçekleşti")
                }
            } else if (flow.value?.result == true) {
                val successMsg = 
                    flow.value?.messages?.firstOrNull()
                if (successMsg != null) {
                    _successMessage.emit(successMsg)
                } else {
                    _successMessage.emit("E-posta adresine şifre sıfırlama bağlantısı gönderildi")
                }
            }
        }
    }
}
