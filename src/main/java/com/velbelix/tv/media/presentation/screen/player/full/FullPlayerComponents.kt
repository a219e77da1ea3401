package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.showLandscape

/**
 * Renders a horizontal item commonly used within bottom sheets.
 *
 * Features:
 * - Supports landscape & portrait layout adjustments
 * - Clickable row with icon + title
 * - Responsive padding based on window size class
 *
 * @param icon Leading icon
 * @param text Display label text
 * @param onClicked Triggered when item is clicked
 */
@Composable
fun BottomSheetItem(
    icon: ImageVector,
    windowSizeClass: WindowSizeClass,
    text: String,
    onClicked: () -> Unit = {}
) {
    // Each size below has a landscape and a portrait value, with landscape always the larger.
    val isLandscape = showLandscape(windowSizeClass = windowSizeClass)
    val itemHeight = if (isLandscape) 24.dp else 12.dp
    val iconSize = if (isLandscape) 32.dp else 24.dp
    val spaceBetweenIconAndText = if (isLandscape) 24.dp else 16.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClicked)
            .padding(vertical = itemHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The icon reuses the label as its content description, so accessibility services read the
        // same words shown beside it.
        Icon(
            imageVector = icon,
            contentDescription = text,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.width(spaceBetweenIconAndText))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            style = typography.titleSmall
        )
    }
}

/**
 * Scrolling single-line marquee-style text component.
 *
 * Useful for media titles or long labels in constrained layouts. Uses Compose's built-in
 * marquee modifier behavior.
 *
 * @param text The text content to display.
 */
@Composable
fun MarqueeText(text: String) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The text is not given fillMaxWidth, so it measures to its own width and the centering
        // Box decides where it sits; basicMarquee scrolls only when that width is capped by the
        // parent, and a short title stays centered and still.
        Text(
            text = text,
            modifier = Modifier
                .basicMarquee(),
            maxLines = 1,
            style = typography.headlineMedium.copy(
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
    }
}
