/*
 * Compose label for the save button: fixed Turkish text in white regardless of theme, callable
 * only from a RowScope.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RowScope.SaveButtonLabel() {
    Text(text = "Kaydet", color = Color.White)
}
