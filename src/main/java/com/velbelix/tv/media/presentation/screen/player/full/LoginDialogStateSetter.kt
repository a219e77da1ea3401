/*
 * Writes any Boolean it receives straight into the login dialog's visibility state, so one
 * callback can both show and hide it.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableState

class LoginDialogStateSetter(
    private val showLoginDialog: MutableState<Boolean>,
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        showLoginDialog.value = value
    }
}
