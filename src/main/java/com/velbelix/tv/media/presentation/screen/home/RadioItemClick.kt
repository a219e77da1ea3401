/*
 * Binds one ShowItem to a click callback, so a click with no arguments calls onClick with that
 * show.
 */
package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.resp.discover.ShowItem

internal class RadioItemClick(
    private val onClick: (ShowItem) -> Unit,
    private val show: ShowItem,
) : () -> Unit {
    override fun invoke() {
        onClick(show)
    }
}
