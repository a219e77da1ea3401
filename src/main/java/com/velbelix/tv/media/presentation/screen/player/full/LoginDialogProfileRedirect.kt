/*
 * Handles the login dialog's profile action: it hides the dialog through the shared visibility
 * state, switches the player to minimized mode, then asks the view model to open the profile page.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableState
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.PlayerMode
import com.velbelix.tv.media.presentation.screen.RedirectPage

class LoginDialogProfileRedirect(
    private val sharedViewModel: MainViewModel,
    private val showLoginDialog: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        showLoginDialog.value = false
        sharedViewModel.setPlayerMode(PlayerMode.Minimized)
        sharedViewModel.redirectPage(RedirectPage.Profile)
    }
}
