/*
 * Scrolls a lazy list so that the item at index lands near the middle of the viewport.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls to a specific item and centers it on screen
 */
internal suspend fun scrollItemToCenter(
    listState: LazyListState,
    index: Int
) {
    val layoutInfo = listState.layoutInfo
    val viewportSize = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
    val visibleItem = layoutInfo.visibleItemsInfo.firstOrNull()

    val itemSize = visibleItem?.size ?: 0
    // Uses the first visible item's size, not the target's; an empty list gives 0. For example, a
    // viewport of 1000 and an item of 200 give a center of 400.
    val center = (viewportSize - itemSize) / 2

    // The negative offset puts the item's start center pixels past the viewport start.
    listState.animateScrollToItem(index, -center)
}
