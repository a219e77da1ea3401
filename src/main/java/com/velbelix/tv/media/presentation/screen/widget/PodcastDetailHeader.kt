/*
 * Draws a podcast detail header as a full-width tinted row, with square rounded artwork on the
 * left and the title above the subtitle beside it. Two variants share the same structure: the
 * landscape one widens the artwork from 80 to 110 dp and uses displayMedium instead of
 * displaySmall for the subtitle. Each variant gets its painter from rememberCoilPainter using the
 * given imageUrl.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.rememberCoilPainter

@Composable
fun PodcastDetailHeader(
    imageUrl: String,
    title: String,
    subtitle: String,
    background: Color
) {
    // The background is applied before the padding, so the tint also fills the 16 dp inset. Bottom
    // alignment lines up the text column's bottom with the artwork's bottom edge when the text is
    // shorter than the image.
    Row(
        modifier = Modifier.fillMaxWidth().background(background).padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        val painter = rememberCoilPainter(imageUrl)
        // A null contentDescription marks the artwork as decorative for accessibility.
        // aspectRatio(1f) after width makes the height match the width, giving an 80 by 80 dp
        // square.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .width(80.dp)
                .aspectRatio(1f)
        )
        // This gap equals the row's own padding.
        Spacer(Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // copy keeps the theme style's font and size and overrides only the color, which is
            // onBackground whatever background color is passed in.
            Text(
                text = title,
                style = typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
            // onSurfaceVariant sets the subtitle apart as secondary text.
            Text(
                text = subtitle,
                style = typography.displaySmall.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
    }
}

/**
 * This mirrors PodcastDetailHeader and differs only in artwork width and subtitle style, so any
 * layout change has to be made in both functions.
 */
@Composable
fun PodcastDetailHeaderLandScape(
    imageUrl: String,
    title: String,
    subtitle: String,
    background: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(background).padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        val painter = rememberCoilPainter(imageUrl)
        // With aspectRatio(1f), the 110 dp width yields a 110 by 110 dp square.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .width(110.dp)
                .aspectRatio(1f)
        )
        Spacer(Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onBackground
                )
            )
            Text(
                text = subtitle,
                style = typography.displayMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            )
        }
    }
}
