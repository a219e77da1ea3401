/*
 * Maps a list index to the contentType result for the item at that position.
 */
package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.resp.discover.ShowItem

class LikedPodcastsContentTypeFn(
    private val contentType: (ShowItem) -> Any?,
    private val items: List<ShowItem>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
