package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.unit.Dp
import com.velbelix.tv.domain.model.resp.discover.ShowItem

/**
 * Items content for the mood stations list.
 */
private fun LazyListScope.MoodStationItemsContent(
    items: List<ShowItem>,
    showWidth: Dp,
    onPlayStation: (ShowItem) -> Unit,
    isLandscape: Boolean
) {
    // One MoodStationItem per show, in list order; clicks hand the clicked show to onPlayStation
    // unchanged.
    items(items) { showItem ->
        MoodStationItem(
            showItem = showItem,
            width = showWidth,
            onClick = onPlayStation,
            isLandscape = isLandscape,
        )
    }
}
