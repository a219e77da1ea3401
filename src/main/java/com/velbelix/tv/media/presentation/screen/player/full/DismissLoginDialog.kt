/*
 * Closes the login dialog when invoked by writing false into the shared visibility state it was
 * given.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableState

class DismissLoginDialog(
    private val showLoginDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showLoginDialog.value = false
    }
}
