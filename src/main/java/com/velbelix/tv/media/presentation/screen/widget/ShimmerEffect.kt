/*
 * Draws a rounded grey placeholder with a gradient that slides sideways without end, for use while
 * content loads. An infinite transition moves one float from -1 to 1 every 2000 ms, and each frame
 * that value shifts the gradient's start and end.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ShimmerEffect(modifier: Modifier = Modifier,height: Dp = 50.dp) {
    // The middle stop is fainter than the two ends, so a lighter band seems to move across the
    // box.
    val shimmerColors = listOf(
        Color.Gray.copy(alpha = 0.2f),
        Color.Gray.copy(alpha = 0.05f),
        Color.Gray.copy(alpha = 0.2f)
    )

    // Infinite animation transition
    val shimmerAnimation = rememberInfiniteTransition()
    val shimmerTranslateAnim = shimmerAnimation.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
        ),
        label = ""
    )

    // Start and end shift together by value × 600 px, so the gradient stays 800 px wide. At -1 it
    // spans -600 to 200, and at 1 it spans 600 to 1400.
    val brush = Brush.horizontalGradient(
        colors = shimmerColors,
        startX = shimmerTranslateAnim.value * 600f,
        endX = 800f + shimmerTranslateAnim.value * 600f
    )

    // The caller's modifier is applied first, and then height sets the box size, with 50.dp as the
    // default.
    Box(
        modifier = modifier
            .height(height)
            .clip(RoundedCornerShape(8.dp))
            .background(brush)
            .padding(8.dp)
    )
}
