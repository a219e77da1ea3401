package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.media.presentation.screen.MainViewModel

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
        // Used only when the show type has no logo URL: the view model's newLogo wins, else the
        // episode's 144x144 thumbnail.
        viewModel.newLogo.value ?: show.thumb144x144
    }
    sharedViewModel.playNewPodcast(show, logo)
}
