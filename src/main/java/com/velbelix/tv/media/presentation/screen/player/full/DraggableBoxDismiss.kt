/*
 * Ends a vertical drag: dismisses the box when the shared offset has passed the threshold,
 * otherwise resets the offset so the box returns to rest.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableState

typealias DraggableBoxDismiss = () -> Unit

    class DraggableBoxTemplate(private val offsetY: MutableState<Float>, private val threshold: Float, private val onDismiss: () -> Unit): DraggableBoxDismiss {
        override fun invoke(){
            // The comparison is strict, so an offset exactly equal to threshold snaps back instead
            // of dismissing.
            if (offsetY.value > threshold) {
                onDismiss()
            } else {
                offsetY.value = 0f // Snap back to original position
            }

        }
    }
