/*
 * Click-handler function object that marks the login tab as selected by setting the shared state
 * to true.
 */
package com.velbelix.tv.media.presentation.screen.profile

import androidx.compose.runtime.MutableState

private class SelectLoginTab(
    private val isLoginSelectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLoginSelectedState.value = true
    }
}
