package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Default key selector for podcast screen items
 */
public object PodcastScreenDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Always returns null, meaning no explicit key is supplied for screen items.
     */
    override fun invoke(item: Any?): Nothing? = null
}
