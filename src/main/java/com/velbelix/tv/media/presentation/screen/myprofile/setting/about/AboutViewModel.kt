/*
 * Fetches app detail through the auth use case and exposes it as a read-only state flow that the
 * about screen collects.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.usecase.auth.AuthUseCase

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor (
    private val authUseCase: AuthUseCase,
): ViewModel() {

    /**
     * Null until the first fetch completes; the screen renders nothing while it stays null.
     */
    private val _appDetailResp: MutableStateFlow<AppDetailResp?> = MutableStateFlow(null)
    val appDetailResp: StateFlow<AppDetailResp?> = _appDetailResp

    fun getAppDetail() {
        viewModelScope.launch {
            val resp = authUseCase.appDetailUseCase.invoke(AppDetailReq())
            // Publishes the value carried by the use case result, replacing whatever an earlier
            // call emitted.
            _appDetailResp.emit(resp.value)
        }
    }
}
