/*
 * Hilt view model for the profile container that receives the auth use case and declares no
 * members of its own.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.container

import androidx.lifecycle.ViewModel
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileContainerViewModel @Inject constructor(
    private val authUseCase: AuthUseCase,
) : ViewModel() {


}
