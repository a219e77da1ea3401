/*
 * Provides a full-width horizontal divider in the theme's onSurface color at 10% opacity.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AppDivider() {
    // Padding comes before fillMaxWidth, so 30 dp is added above and below while zero side padding
    // keeps the line edge to edge.
    Divider(
            modifier =
                    Modifier.padding(start = 0.dp, top = 30.dp, end = 0.dp, bottom = 30.dp)
                            .fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    )
}
