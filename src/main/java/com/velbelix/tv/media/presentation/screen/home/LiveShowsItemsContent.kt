package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.media.presentation.screen.MainViewModel

/**
 * Items content for the live shows list.
 */
private fun LazyListScope.LiveShowsItemsContent(
    items: List<ShowItem>,
    showWidth: Dp,
    tintColor: Color,
    isLandscape: Boolean,
    sharedViewModel: MainViewModel
) {
    // One LiveShowItem per show, in list order; an empty list adds no rows. Clicks go straight to
    // the shared view model's playShow.
    items(items) { showItem ->
        LiveShowItem(
            showItem = showItem,
            width = showWidth,
            onShowClick = sharedViewModel::playShow,
            iconColor = tintColor,
            isLandscape = isLandscape
        )
    }
}
