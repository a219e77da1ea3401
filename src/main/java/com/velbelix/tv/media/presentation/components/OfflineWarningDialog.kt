/*
 * Draws a centered card telling the user there is no internet connection and that only downloaded
 * podcast episodes can be played, with a close icon in the corner and a button leading to the
 * downloaded episodes. The composable keeps no state of its own, so the caller decides when it is
 * shown. The close icon and the button both call onDismiss, but only the button calls
 * navigateArchiveScreen. isDarkMode only changes the button's colors.
 */
package com.velbelix.tv.media.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velbelix.media.R
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography

/**
 * Draws inside the caller's layout rather than in a separate dialog window, so it disappears only
 * when the caller stops calling it after onDismiss.
 */
@Composable
fun OfflineWarningDialog(
    isDarkMode: Boolean,
    onDismiss: () -> Unit,
    navigateArchiveScreen: () -> Unit
) {

    // Fills the whole available area with a 20dp inset and centers the card both ways, so the
    // card's height follows its content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The card spans the full width minus its own 12dp padding, and its background follows the
        // theme's background color.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = MaterialTheme.colorScheme.background,
            elevation = 12.dp
        ) {
            // This inner Box lets the close icon sit over the column's top-right corner instead of
            // taking a row of its own.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {

                // Tapping the close icon only calls onDismiss and triggers no navigation.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Bağlantı yok resmi",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .clickable { onDismiss() }
                )
                // Content stacks from the top and is centered horizontally, and the 20dp padding
                // keeps the text away from the card edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    Image(
                        painter = painterResource(R.drawable.icon),
                        contentDescription = "Bağlantı yok resmi",
                        modifier = Modifier,
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = "İnternet bağlantınız yok.",
                        style = typography.titleSmall.copy(
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )

                    Spacer(modifier = Modifier.height(4.dp))

                    // Center alignment matters here because this longer line can wrap onto several
                    // lines.
                    Text(
                        text = "Sadece indirilen podcast bölümlerini dinleyebilirsiniz.",
                        textAlign = TextAlign.Center,
                        style = typography.titleSmall.copy(
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )


                    Spacer(modifier = Modifier.height(20.dp))

                    // Navigation is requested before dismissal, so one tap gives the caller both
                    // callbacks in that order.
                    Button(
                        onClick = {
                            navigateArchiveScreen()
                            onDismiss()
                        },
                        modifier = Modifier,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isDarkMode) Color.White else redCommon,
                        ),
                        content = {
                            Text(
                                text = "İNDİRİLEN BÖLÜMLER",
                                color = if (isDarkMode) Color.Black else Color.White,
                            )
                        }
                    )

                    // Leaves a small gap under the button, in addition to the column's 20dp
                    // padding.
                    Spacer(modifier = Modifier.height(6.dp))
                }
            }
        }
    }
}
