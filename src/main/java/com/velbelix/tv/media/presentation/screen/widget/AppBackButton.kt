/*
 * Draws a back arrow tinted with the theme's onBackground color that calls onBackClick when
 * tapped.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Padding is applied before clickable, so the 16 dp around the arrow also takes taps, making the
 * touch target larger than the icon.
 */
@Composable
fun AppBackButton(background: Color? = null, onBackClick: () -> Unit) {
    // The icon is emitted right here; the rows below hold no content of their own.
    val iconWidget =
            Icon(
                    Icons.Filled.ArrowBack,
                    "Back",
                    modifier = Modifier.padding(16.dp).clickable(onClick = onBackClick),
                    tint = MaterialTheme.colorScheme.onBackground
            )
    // Both branches build the same Row with the same arrangement, so a null and a non-null
    // background give an identical layout.
    if (background != null) {
        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
        ) {
            iconWidget
        }
    } else {
        Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
        ) {
            iconWidget
        }
    }
}
