/*
 * Renders an episode's release date as one titleSmall line in the theme's onBackground colour,
 * ending in an ellipsis when it is too long; the preview shows it with a sample date inside
 * MaterialTheme.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.DateUtils

@Composable
fun EpisodeReleaseDate(
    releaseDateFormatted: String?
) {

    // A null date skips DateUtils and falls back to an empty string, so the Text still composes
    // but shows nothing.
    val episodeReleaseDate = releaseDateFormatted?.let {
        DateUtils.formatDateToLocalizedString(it)
    } ?: ""

    val textStyle = typography.titleSmall.copy(
        color = MaterialTheme.colorScheme.onBackground
    )

    Text(
        text = episodeReleaseDate,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle
    )
}

@Preview(showBackground = true)
@Composable
fun PreviewEpisodeReleaseDate() {
    MaterialTheme {
        EpisodeReleaseDate(
            releaseDateFormatted = "03.02.2001"
        )
    }
}
