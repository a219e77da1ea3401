package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.media.presentation.screen.MainViewModel

/**
 * Items content for the news list.
 */
private fun LazyListScope.NewsSectionItemsContent(
    items: List<Episode>,
    viewModel: DiscoverViewModel,
    imageWidthPodcast: Dp,
    isSmallText: Boolean,
    isLandscape: Boolean,
    sharedViewModel: MainViewModel
) {
    // A missing or non-numeric id becomes null before ShowType.fromId, so lookup never throws on
    // bad ids.
    items(items) { show ->
        val showType = ShowType.fromId(show.id?.toIntOrNull())
        // The displayed logo skips showType.logoUrl, so it can differ from the logo passed to
        // playback on click.
        RadioItem(
            logo = viewModel.newLogo.value ?: show.thumb144x144,
            isParse = true,
            logoLocal = showType.drawableRes,
            description = show.title,
            subDescription = show.releaseDateFormatted,
            imageWidth = imageWidthPodcast,
            isPlaying = show.isPlaying,
            isSmallText = isSmallText,
            isLandscape = isLandscape,
            onClick = NewsSectionShowAction(show, showType, viewModel, sharedViewModel)
        )
        // A 10dp gap follows every item, including the last, so the row always ends with trailing
        // space.
        Spacer(modifier = Modifier.width(10.dp))
    }
}
