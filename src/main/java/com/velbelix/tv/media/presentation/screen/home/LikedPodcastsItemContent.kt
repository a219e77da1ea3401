package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velbelix.tv.domain.model.resp.discover.ShowItem

class LikedPodcastsItemContent(
    private val items: List<ShowItem>,
    private val imageWidth: Float,
    private val onPodcastClick: (ShowItem) -> Unit,
    private val isLandscape: Boolean,
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws on an index outside items; items must match the row's count.
        val item = items[index]
        // No spacing is added here, unlike the radio row's fixed 10.dp gap.
        LikedPodcastItem(
            podcast = item,
            imageWidth = imageWidth,
            onPodcastClick = onPodcastClick,
            isLandscape = isLandscape,
        )
    }
}
