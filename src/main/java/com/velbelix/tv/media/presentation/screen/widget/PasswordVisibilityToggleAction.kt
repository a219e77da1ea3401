package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggleAction(private val isPasswordVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Each call flips the flag, so two calls restore the starting state.
        isPasswordVisible.value = (isPasswordVisible.value).not()
    }
}
