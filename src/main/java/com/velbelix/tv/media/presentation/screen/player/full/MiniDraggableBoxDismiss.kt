/*
 * Same dismiss-or-snap-back rule as DraggableBoxTemplate, but the offset is a MutableFloatState,
 * so it is read and written as a primitive float without boxing.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableFloatState

typealias MiniDraggableBoxDismiss = () -> Unit

    class MiniDraggableBoxTemplate(private val offsetY: MutableFloatState, private val threshold: Float, private val onDismiss: () -> Unit): MiniDraggableBoxDismiss {
        override fun invoke(){
            if (offsetY.floatValue > threshold) {
                onDismiss()
            } else {
                offsetY.floatValue = 0f // Snap back to original position
            }

        }
    }
