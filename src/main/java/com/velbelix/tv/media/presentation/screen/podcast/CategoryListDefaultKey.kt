package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Default key selector for category list
 */
public object CategoryListDefaultKey : Function1<Any?, Nothing?> {
    /**
     * Always returns null, meaning no explicit key is supplied for any item.
     */
    override fun invoke(item: Any?): Nothing? = null
}
