/*
 * Opens a YouTube channel by passing an address, the YouTube package name and the caller's Context
 * to socialMediaUrlIntent.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velbelix.common.common.IntentPackageName
import com.velbelix.common.common.socialMediaUrlIntent
import com.velbelix.tv.domain.usecase.auth.AuthUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileSettingScreenViewModel @Inject constructor(
    private val authUseCase: AuthUseCase
) : ViewModel() {
    fun openYoutubeChannel(context: Context, youtubeChannelId: String, fallbackUrl: String?) {
        // A non-null fallbackUrl is used as is; only when it is null is the address built from the
        // YouTube base path plus youtubeChannelId.
        val channelUrl = fallbackUrl ?: "https://www.youtube.com/$youtubeChannelId"
        socialMediaUrlIntent(
            channelUrl,
            IntentPackageName.YOUTUBE.packageName,
            context
        )
    }
}
