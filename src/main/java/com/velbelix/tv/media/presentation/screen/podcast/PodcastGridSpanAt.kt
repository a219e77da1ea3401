/*
 * Adapts a span function that works on items into one that works on indexes by looking up items at
 * the grid's index.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span function for podcast grid items
 */
public class PodcastGridSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
): Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * An index outside items makes get throw.
     */
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span(scope, items.get(index))
}
