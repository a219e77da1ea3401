/*
 * Float-state variant of DraggableBoxDragTemplate: it consumes each pointer change and adds the
 * drag to an offset that never goes below zero.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange

typealias MiniDraggableBoxDrag = (PointerInputChange, Float) -> Unit

    class MiniDraggableBoxDragTemplate(private val offsetY: MutableFloatState): MiniDraggableBoxDrag {
        /**
         * Example: offset 30 with dragAmount -12 gives 18, while offset 5 with dragAmount -12
         * gives -7, which is clamped to 0.
         */
        override fun invoke(change: PointerInputChange, dragAmount: Float){
            change.consume()
            // Apply drag to vertical offset, preventing upward movement
            offsetY.floatValue = (offsetY.floatValue + dragAmount).coerceAtLeast(0f)
        }
    }
