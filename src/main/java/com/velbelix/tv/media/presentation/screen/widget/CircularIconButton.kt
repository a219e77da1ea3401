/*
 * Draws a 48dp round red button with a white up arrow. The button animates in and out as
 * isScrolled changes and calls onClick when tapped.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.tintColor

/**
 * Round scroll-to-top button. It appears only while isScrolled is true, so it never covers the top
 * of the page.
 */
@Composable
fun CircularIconButton(
    modifier: Modifier = Modifier,
    isScrolled: Boolean,
    onClick: () -> Unit
) {
    // The caller's modifier sits on AnimatedVisibility rather than on the button, so placement
    // applies to the animated wrapper. The button keeps its own fixed 48dp size.
    AnimatedVisibility(visible = isScrolled, modifier = modifier) {
        // The background comes after size in the chain, so the red circle fills exactly the 48dp
        // box.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .size(48.dp)
                .background(color = redCommon, shape = CircleShape)
        ) {
            // The white tint stands out against the redCommon circle.
            Icon(
                Icons.Filled.KeyboardArrowUp,
                contentDescription = "Scroll to top",
                tint = tintColor
            )
        }
    }
}
