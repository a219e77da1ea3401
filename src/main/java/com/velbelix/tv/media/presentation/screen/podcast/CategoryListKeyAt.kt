package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Key selector function for category list items
 */
public class CategoryListKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
): Function1<Int, Any?> {
    /**
     * Maps a list index to the key of the item at that index; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = key(items.get(index))
}
