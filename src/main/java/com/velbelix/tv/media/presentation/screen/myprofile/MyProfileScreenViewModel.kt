/*
 * Supplies the profile screen's profile detail through a read-only state flow. fetchProfileData
 * runs in viewModelScope and fills the flow from the shared AuthDataManager cache or from the auth
 * use case. A fetched profile is written back to the cache so later calls can skip the request.
 */
package com.velbelix.tv.media.presentation.screen.myprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.data.repository.auth.data.AuthDataManager
import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MyProfileScreenViewModel @Inject constructor(
    private val authUseCase: AuthUseCase
) : ViewModel() {

    /**
     * Starts as null, so collectors see null until fetchProfileData emits.
     */
    private val _profileDetailData = MutableStateFlow<GetProfileDetailData?>(null)
    val profileDetailData: StateFlow<GetProfileDetailData?>
        get() = _profileDetailData

    fun fetchProfileData() {
        viewModelScope.launch {
            // Use the cached profile when it already carries occupations, otherwise fetch and cache it
            if (AuthDataManager.profileDetail != null &&
                AuthDataManager.profileDetail?.occupations?.isNotEmpty() == true
            ) {
                _profileDetailData.emit(AuthDataManager.profileDetail)
            } else {
                // If the result's value or data is null, nothing is emitted and the cache is left
                // as it was, so the flow keeps its previous value.
                authUseCase.getProfileDetailUseCase(
                    req = GetProfileDetailReq()
                ).value?.data?.let { profileDetailData ->
                    _profileDetailData.emit(profileDetailData)
                    AuthDataManager.profileDetail = profileDetailData
                }
            }
        }
    }
}
