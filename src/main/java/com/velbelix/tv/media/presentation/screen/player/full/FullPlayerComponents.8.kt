package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.typography
import kotlin.math.roundToInt

// A full-size box that follows vertical drags and calls onDismiss once dragged past the threshold.
@Composable
fun DraggableBox(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Threshold is in pixels, not dp, so the drag distance needed to dismiss varies with screen
    // density.
    val threshold = 300f
    val offsetY = remember { mutableStateOf(0f) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                // Only downward drags past the threshold dismiss; upward drags give a negative
                // offset, which always snaps back on release.
                detectVerticalDragGestures(
                    onVerticalDrag = { change, dragAmount ->
                        if (change.pressed) {
                            // Offsets accumulate in pixels, and the offset modifier reads them at
                            // layout time, so dragging moves the box without recomposing the
                            // content.
                            offsetY.value += dragAmount
                        }
                    },
                    onDragEnd = {
                        // Dismiss past the threshold, otherwise snap back
                        if (offsetY.value > threshold) {
                            // The offset is not reset here, so the box stays where it was released
                            // unless the caller removes it.
                            onDismiss()
                        } else {
                            // A release at exactly the threshold still snaps back, because the
                            // check is strictly greater than.
                            offsetY.value = 0f
                        }
                    }
                )
            }
    ) {
        content()
    }
}

@Composable
fun PlayerInfoItem(title: String?, subTitle: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title is skipped, but the 8dp spacer below is still drawn.
        title?.let { MarqueeText(it) }
        Spacer(modifier = Modifier.height(8.dp))
        subTitle?.let {
            // The subtitle is centred while the column aligns its children to the start.
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
