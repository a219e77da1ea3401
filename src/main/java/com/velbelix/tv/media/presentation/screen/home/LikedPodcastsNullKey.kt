package com.velbelix.tv.media.presentation.screen.home

/** Default content type: none for every item. */
object LikedPodcastsNullKey : (Any?) -> Nothing? {
    /**
     * Always returns null: no key or content type for any item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
