package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.media.presentation.screen.archive.PodcastGridItem

/**
 * Item content builder for podcast grid
 */
public class PodcastGridItemContent(
    private val items: List<Pair<Int, Podcast?>>,
    private val onClick: (Int?) -> Unit,
    private val dirty: Int
): Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val item = items.get(index)
        val podcastId = item.first
        val podcast = item.second
        // A null podcast still renders a cell, with empty title, subtitle and image.
        PodcastGridItem(
            title = podcast?.title ?: "",
            subtitle = podcast?.subtitle ?: "",
            imageUrl = podcast?.urlThumbnailPhone ?: "",
            isLightBackground = false,
            podcastId = podcastId.toString(),
            onNavigateToDetail = { id ->
                id?.let {
                    // The id goes out as a string and comes back parsed; a null id makes no call,
                    // and text that isn't an integer passes null to onClick.
                    onClick(it.toIntOrNull())
                }
            },
            onNavigateToDetailFromSeeAll = {},
            composer = composer,
            changed = 1572864,
            mask = 0x8
        )
    }
}
