package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import coil.compose.rememberAsyncImagePainter

/**
 * Always draws ic_hide whatever the visibility. description becomes the icon's content
 * description.
 */
internal class PasswordVisibilityIconContent(private val description: String) {
    @Composable
    operator fun invoke() {
        Icon(
            painter = rememberAsyncImagePainter(
                model = com.velbelix.media.R.drawable.ic_hide
            ),
            description
        )
    }
}
