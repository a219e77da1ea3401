package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Default key selector for podcast grid
 */
public object PodcastGridDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Always returns null, meaning no explicit key is supplied for any grid item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
