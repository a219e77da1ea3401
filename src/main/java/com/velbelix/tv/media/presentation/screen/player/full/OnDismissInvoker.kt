/*
 * Forwards each invocation unchanged to the wrapped dismiss callback.
 */
package com.velbelix.tv.media.presentation.screen.player.full

class OnDismissInvoker(
    private val onDismiss: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onDismiss.invoke()
    }
}
