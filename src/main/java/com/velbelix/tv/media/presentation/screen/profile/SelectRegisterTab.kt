/*
 * Click-handler function object that marks the register tab as selected by setting the shared
 * state to false.
 */
package com.velbelix.tv.media.presentation.screen.profile

import androidx.compose.runtime.MutableState

private class SelectRegisterTab(
    private val isLoginSelectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isLoginSelectedState.value = false
    }
}
