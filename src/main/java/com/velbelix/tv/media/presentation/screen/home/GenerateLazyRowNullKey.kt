package com.velbelix.tv.media.presentation.screen.home

/** Default content type: none for every item. */
object GenerateLazyRowNullKey : (Any?) -> Nothing? {
    /**
     * Always returns null, so callers get no key or content type per item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
