package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.velbelix.tv.domain.model.resp.discover.ShowItem

class PodcastScreenFeaturedItemContent(
    private val items: List<Any?>,
    private val navController: NavHostController,
    private val widthFeaturedPodcast: Dp
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws ClassCastException if the entry at index is not a ShowItem, and
        // NullPointerException-style failure on a null entry; items must hold only ShowItem
        // values.
        FeaturedShowItem(
            item = items[index] as ShowItem,
            navController = navController,
            widthPercent = widthFeaturedPodcast
        )
    }
}
