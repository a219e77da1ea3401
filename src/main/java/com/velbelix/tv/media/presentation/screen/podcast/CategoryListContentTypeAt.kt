package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Content type function for category list items
 */
public class CategoryListContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
): Function1<Int, Any?> {
    /**
     * Maps a list index to the content type of the item at that index; an out-of-range index
     * throws.
     */
    override fun invoke(index: Int): Any? = contentType(items.get(index))
}
