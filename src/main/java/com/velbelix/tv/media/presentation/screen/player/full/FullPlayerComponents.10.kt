package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velbelix.media.R

// A small box with a slide-down image. Dragging it vertically past a
// threshold dismisses it.
@Composable
fun MiniDraggableBox(
    threshold: Float = 300f,
    onDismiss: () -> Unit
) {
    // Accumulated drag distance in pixels for the current gesture only; positive means downward.
    // It never moves the box, it only decides dismissal.
    val offsetY = remember { mutableFloatStateOf(0f) }

    val boxModifier = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .background(Color.Transparent)
        .pointerInput(Unit) {
            // Upward drags subtract, so a gesture that goes down 400 then up 150 ends at 250 and
            // does not dismiss with the default 300 threshold.
            detectVerticalDragGestures(
                onVerticalDrag = { change , dragAmount ->
                    offsetY.floatValue += dragAmount
                    change.consume()
                },
                onDragEnd = {
                    if (offsetY.floatValue > threshold) {
                        // The threshold is compared in pixels, not dp, so the same drag distance
                        // covers more physical length on low-density screens.
                        onDismiss() // Dismiss the box when dragged down beyond the threshold
                    }
                    offsetY.floatValue = 0f // Reset offset
                }
            )
        }

    // Fixed 50 dp tall, so the 45 dp image fits with some vertical room.
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.ic_slide_down),
            contentDescription = "Media Image",
            modifier = Modifier
                .width(80.dp)
                .height(45.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
