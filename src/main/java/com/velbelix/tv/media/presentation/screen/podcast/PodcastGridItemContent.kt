/*
 * Builds the grid cell for items[index], passing the pair's Int id to PodcastGridItem as a string;
 * missing podcast fields become empty strings.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.runtime.Composable
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.media.presentation.screen.archive.PodcastGridItem

/**
 * Item content for the podcast grid
 */
@Composable
fun podcastGridItem(
    items: List<Pair<Int, Podcast?>>,
    index: Int,
    onClick: (Int?) -> Unit
) {
    val item = items.get(index)
    val podcastId = item.first
    val podcast = item.second
    PodcastGridItem(
        title = podcast?.title ?: "",
        subtitle = podcast?.subtitle ?: "",
        urlThumbnailPhone = podcast?.urlThumbnailPhone ?: "",
        isRow = false,
        id = podcastId.toString(),
        onClick = { id ->
            id?.let {
                // The id string is turned back into an Int here; a null id skips onClick, and a
                // string that does not parse reaches onClick as null.
                onClick(it.toIntOrNull())
            }
        },
        onLongClick = {}
    )
}
