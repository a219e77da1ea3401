/*
 * Ignores the tap position and reports only the captured id to onClick, so every tap on the item
 * gives the same result.
 */
package com.velbelix.tv.media.presentation.screen.archive

import androidx.compose.ui.geometry.Offset

private class PodcastGridItemLandScapeClick2(
    private val onClick: (String) -> Unit,
    private val id: String
) : Function1<Offset, Unit> {
    override fun invoke(it: Offset) {
        onClick(id)
    }
}
