/*
 * Animates the outer scroll to zero and, once that finishes, the lazy list to its first item.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToTop(
    outState: ScrollState,
    listState: LazyListState
) {
    outState.animateScrollTo(0)
    listState.animateScrollToItem(0)
}
