/*
 * Shows a permission-request alert dialog whose body text comes from a PermissionTextProvider and
 * whose single button changes its action and label based on isPermanentlyDeclined. When the flag
 * is true the button calls onGoToAppSettingsClick, otherwise onOkClick, and a dismiss request
 * outside the button calls onDismiss. The dialog keeps no state and only reports events through
 * these callbacks, so the caller decides when to show or hide it.
 */
package com.velbelix.tv.media.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velbelix.tv.media.presentation.theme.surfaceContainerDark

@Composable
fun PermissionDialog(
    permissionTextProvider: PermissionTextProvider,
    isPermanentlyDeclined: Boolean,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    onGoToAppSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied only to the dialog itself, while the inner column, button
    // and texts each start from a fresh Modifier.
    AlertDialog(
        onDismissRequest = onDismiss,
        buttons = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start

            ) {

                // The divider sits above the button, separating the description from the action
                // area.
                Divider()
                // A click never calls onDismiss, so closing the dialog after a click is left to
                // whichever callback runs.
                Button(
                    onClick = {
                        if (isPermanentlyDeclined) {
                            onGoToAppSettingsClick()
                        } else onOkClick()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    colors = ButtonDefaults.buttonColors().copy(containerColor = Color.White),
                ) {
                    // The label uses the same flag as onClick, so the text shown always matches
                    // the callback that the click will run.
                    Text(
                        text = if (isPermanentlyDeclined) {
                            "İzin Ver"
                        } else "Tamam",
                        color = surfaceContainerDark,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }

            }

        },
        modifier = modifier,
        title = {
            Text(
                text = "İzin Gerekli",
                color = Color.White
            )
        },
        text = {
            Text(
                text = permissionTextProvider.getDescription(
                    isPermanentlyDeclined = isPermanentlyDeclined
                ),
                color = Color.White
            )
        },
        backgroundColor = surfaceContainerDark
    )
}
