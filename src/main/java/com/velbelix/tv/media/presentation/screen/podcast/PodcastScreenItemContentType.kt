package com.velbelix.tv.media.presentation.screen.podcast

class PodcastScreenItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index is outside items; no bounds check here.
        return contentType(items[index])
    }
}
