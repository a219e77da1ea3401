/*
 * Forwards each invocation unchanged to the wrapped dismiss callback, just as OnDismissInvoker
 * does.
 */
package com.velbelix.tv.media.presentation.screen.player.full

class OnDismissInvokerNested(
    private val onDismiss: () -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        onDismiss.invoke()
    }
}
