/*
 * Compose label for the delete-account button: fixed Turkish text in the theme's onSurfaceVariant
 * colour, callable only from a RowScope such as button content.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.DeleteAccountButtonLabel() {
    Text(text = "Hesabı sil", color = MaterialTheme.colorScheme.onSurfaceVariant)
}
