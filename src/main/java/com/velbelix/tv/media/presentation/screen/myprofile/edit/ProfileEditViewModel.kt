/*
 * Loads, edits and sends the user's profile for the edit screen and exposes each piece of state as
 * a StateFlow. The locally stored profile under the "user_info" key is read at construction and
 * rewritten by save, while updateUserInformation sends changes through the auth use case and
 * publishes the merged result. Profile detail is loaded by two separate paths that fill separate
 * flows, one of them going through the AuthDataManager cache first. Errors from the update reach
 * the screen through errorMessage until clearError resets it.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import com.velbelix.tv.media.config.Config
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
class ProfileEditViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
    private val themeManager: ThemeManager
) : ViewModel() {
    /**
     * Collection of the theme flow starts on the first subscriber and then stays active for the
     * view model's lifetime; until a value arrives, SYSTEM is reported.
     */
    val themePreference: StateFlow<ThemePreference> = themeManager.themePreferenceFlow
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            ThemePreference.SYSTEM
        )
    /**
     * Set true when the update coroutine starts and false as soon as the use case returns its
     * flow, before any response is collected.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage

    private val _profileData = MutableStateFlow<ProfileData?>(null)
    val profileData: StateFlow<ProfileData?> = _profileData

    private val _loginResp = MutableStateFlow<LoginResp?>(null)
    val loginResp: StateFlow<LoginResp?> = _loginResp

    private val _profileDetailResp = MutableStateFlow<GetProfileDetailData?>(null)
    val profileDetailResp: StateFlow<GetProfileDetailData?> = _profileDetailResp

    /**
     * Filled only by fetchProfileData, while profileDetailResp above is filled only by
     * getProfileDetailResp.
     */
    private val _profileDetailData = MutableStateFlow<GetProfileDetailData?>(null)
    val profileDetailData: StateFlow<GetProfileDetailData?> = _profileDetailData

    init {
        // Fills profileData at construction so updateUserInformation can fall back to stored
        // values.
        getUserData()
    }

    /**
     * A cached detail counts only when its occupations list is non-empty; otherwise the network is
     * asked and the cache is replaced.
     */
    fun fetchProfileData() {
        viewModelScope.launch {
            // Use the cached profile detail when it already has occupations
            AuthDataManager.profileDetail?.also { profile ->
                if (profile.occupations?.isNotEmpty() == true) {
                    _profileDetailData.emit(AuthDataManager.profileDetail)
                    return@launch
                }
            }

            // If the use case yields no value or no data, nothing is emitted and the cache is left
            // as it was.
            val response = authUseCase.getProfileDetailUseCase.invoke(
                req = GetProfileDetailReq()
            ).value?.data
            response?.also {
                _profileDetailData.emit(it)
                AuthDataManager.profileDetail = it
            }
        }
    }

    /**
     * Always asks the network and skips the cache; an exception is printed and the flow keeps its
     * previous value.
     */
    fun getProfileDetailResp() {
        val request = GetProfileDetailReq()

        viewModelScope.launch {
            try {
                val response = authUseCase.getProfileDetailUseCase.invoke(req = request).value?.data
                _profileDetailResp.emit(response)
            } catch (e: Exception) {
                println("Error while getting stations list: ${e.message}")
            }
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }

    /**
     * Returns null and publishes null when nothing is stored under "user_info".
     */
    fun getUserData(): ProfileData? {
        val storedProfile =
            SharedPrefManager.getObject("user_info", ProfileData::class.java)
        _profileData.value = storedProfile
        return storedProfile
    }

    /**
     * Changes the stored profile only and makes no network call; when no profile is stored, every
     * assignment is skipped and null is saved and published.
     */
    fun save(
        email: String,
        firstName: String,
        lastName: String,
        cityId: String?,
        occupationId: String?,
        dob: String?
    ) {
        val profileData =
            SharedPrefManager.getObject("user_info", ProfileData::class.java).also {
                it?.lastName = lastName
                it?.firstName = firstName
                it?.email = email
                // A null city or occupation keeps the stored value, whereas dob is always
                // replaced, so passing null for dob clears it.
                if (occupationId != null) {
                    it?.occupation = occupationId
                }
                if (cityId != null) {
                    it?.city = cityId
                }
                it?.dob = dob
            }
        SharedPrefManager.saveObject("user_info", profileData)
        _profileData.value = profileData
    }

    fun updateUserInformation(
        email: String?,
        birthDay: String?,
        cityId: String?,
        occupationId: String?,
        gender: String?,
        phoneNumber: String?,
        firstName: String?,
        lastName: String?
    ) {
        // Email, names and phone number fall back to the stored profile when the caller passes
        // null. Each value is trimmed on both sides before sending.
        val body = UpdateUserInformationReq(
            city = cityId,
            country = null,
            dob = birthDay,
            email = Config.ltrim(Config.rtrim(email ?: profileData.value?.email)),
            firstName = Config.ltrim(Config.rtrim(firstName ?: profileData.value?.firstName)),
            lastName = Config.ltrim(Config.rtrim(lastName ?: profileData.value?.lastName)),
            occupation = occupationId,
            phoneNumber = Config.ltrim(Config.rtrim(phoneNumber ?: profileData.value?.phoneNumber)),
            gender = gender
        )

        viewModelScope.launch {
            _loading.value = true

            authUseCase.updateUserInformationUseCase(body).also { response ->
                _loading.value = false

                // Each emitted response is handled in turn, and null emissions are ignored.
                response.collect {
                    if (it == null) return@collect

                    // A failed result shows the first server message, or a fixed fallback text
                    // when there is none.
                    if (it.result == false) {
                        val message = it.messages?.firstOrNull()
                        if (message != null) {
                            _errorMessage.emit(message)
                        } else {
                            _errorMessage.emit("Bir hata gerçekleşti")
                        }
                        return@collect
                    }

                    // The returned data is overwritten with the fields echoed in args, so a field
                    // missing from args becomes null; email is not taken from args and keeps the
                    // returned value.
                    if (it.result == true && it.data != null) {
                        it.data = it.data?.copy(
                            firstName = it.args?.firstName,
                            lastName = it.args?.lastName,
                            dob = it.args?.dob,
                            city = it.args?.city,
                            gender = it.args?.gender,
                            occupation = it.args?.occupation,
                            phoneNumber = it.args?.phoneNumber
                        )

                        _profileData.emit(it.data)
                        // Published only on success, after profileData has been updated.
                        _loginResp.emit(it)
                    }
                }
            }
        }
    }
}
