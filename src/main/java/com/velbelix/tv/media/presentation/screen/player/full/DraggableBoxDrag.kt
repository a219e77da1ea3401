/*
 * Turns pointer drag events into a downward-only vertical offset held in shared state, which the
 * matching dismiss handler later reads.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

typealias DraggableBoxDrag = (PointerInputChange, Float) -> Unit

    class DraggableBoxDragTemplate(private val offsetY: MutableState<Float>): DraggableBoxDrag {
        /**
         * Example: offset 10 with dragAmount -25 gives -15, which is clamped to 0, so the box
         * cannot rise above its start.
         */
        override fun invoke(change: PointerInputChange, dragAmount: Float){
            // Consuming marks the change as handled, so other pointer handlers see it as already
            // used.
            change.consume()
            // Apply drag to vertical offset, preventing upward movement
            offsetY.value = (offsetY.value + dragAmount).coerceAtLeast(0f)
        }
    }
