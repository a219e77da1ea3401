/*
 * Shows one news episode as a RadioItem followed by a 10dp gap, and plays it through MainViewModel
 * when tapped. The ShowType taken from the episode id supplies both the static logo drawable and
 * the logo URL used on play.
 */
package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.media.presentation.screen.MainViewModel

/**
 * Item content for the news list.
 */
@Composable
fun NewsItem(
    show: Episode,
    viewModel: DiscoverViewModel,
    imageWidthPodcast: Dp,
    isSmallText: Boolean,
    isLandscape: Boolean,
    sharedViewModel: MainViewModel
) {
    // A null or non-numeric id reaches ShowType.fromId as null.
    val showType = ShowType.fromId(show.id?.toIntOrNull())
    // NewsSectionShowAction only builds the click lambda here, so nothing plays during
    // composition.
    RadioItem(
        logo = viewModel.newLogo.value ?: show.thumb144x144,
        isNews = true,
        staticNewsLogoResource = showType.drawableRes,
        title = show.title,
        subtitle = show.releaseDateFormatted,
        width = imageWidthPodcast,
        isPlaying = show.isPlaying,
        isSmallText = isSmallText,
        isLandscape = isLandscape,
        onClick = NewsSectionShowAction(show, showType, viewModel, sharedViewModel)
    )
    Spacer(modifier = Modifier.width(10.dp))
}

/**
 * Handles show click action for news section
 */
private fun NewsSectionShowAction(
    show: Episode,
    showType: ShowType,
    viewModel: DiscoverViewModel,
    sharedViewModel: MainViewModel
) = {
    val logo = showType.logoUrl.ifEmpty {
        // Reached only when the show type's logoUrl is empty: then newLogo is used, and if that is
        // null, the episode's thumbnail.
        viewModel.newLogo.value ?: show.thumb144x144
    }
    sharedViewModel.playNewPodcast(show, logo)
}
