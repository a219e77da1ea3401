/*
 * Shows a page title in the theme's small headline style with the onBackground color, and passes
 * taps to a callback.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velbelix.tv.media.presentation.theme.typography

@Composable
fun PageTitle(title: String, modifier: Modifier = Modifier, onClickListener: () -> Unit = {}) {
    Text(
        text = title,
        modifier = modifier.clickable {
            onClickListener()
        },
        style = typography.headlineSmall.copy(
            color = MaterialTheme.colorScheme.onBackground,
        ),
    )
}
