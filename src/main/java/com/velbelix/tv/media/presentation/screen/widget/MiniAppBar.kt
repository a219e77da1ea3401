/*
 * Shows the given title as a single centered line across the full width, and animates it in or out
 * whenever isScrolled changes. The text keeps the background's contrast color at a fixed 18sp
 * size.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velbelix.tv.media.presentation.theme.typography

@Composable
fun MiniAppBar(title: String?, isScrolled: Boolean) {
    // When isScrolled turns false, the Column is animated out and then removed, so the bar takes
    // up no space while the screen is not scrolled.
    AnimatedVisibility(isScrolled) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title is shown as an empty string, so the bar still appears as a blank,
            // padded line instead of being skipped.
            Text(
                text = title?: "",
                modifier = Modifier.padding(top = 3.dp),
                style = typography.bodyMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                )
            )
        }
    }
}
