package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Key selector function for podcast grid items
 */
public class PodcastGridKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
): Function1<Int, Any?> {
    /**
     * Maps a grid index to the key of the item at that index; an out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = key(items.get(index))
}
