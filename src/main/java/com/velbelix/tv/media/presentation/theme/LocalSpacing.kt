/*
 * Supplies Spacing through a composition local, falling back to Spacing() when no provider is set,
 * and reads it as MaterialTheme.spacing.
 */
package com.velbelix.tv.media.presentation.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

val LocalSpacing = compositionLocalOf { Spacing() }

val MaterialTheme.spacing: Spacing
    @Composable
    @ReadOnlyComposable
    get() = LocalSpacing.current
