package com.velbelix.tv.media.presentation.screen.podcast

/**
 * Key selector for category list items
 */
internal object CategoryListKeySelector: Function1<Pair<Int, String>, @ParameterName(name = "first") Int> {
    /**
     * Returns the category id, so rows are keyed by id and keep their state when the list is
     * reordered.
     */
    override fun invoke(item: Pair<Int, String>) = item.first
}
