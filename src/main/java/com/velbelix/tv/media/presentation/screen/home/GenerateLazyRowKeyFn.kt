/*
 * Maps a list index to the key function's result for the item at that position.
 */
package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.resp.discover.ShowItem

class GenerateLazyRowKeyFn(
    private val key: (ShowItem) -> Any?,
    private val items: List<ShowItem>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
