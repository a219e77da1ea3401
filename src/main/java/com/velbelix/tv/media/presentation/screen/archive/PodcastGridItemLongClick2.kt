/*
 * Calls onLongClick with no arguments, so the press offset and any item id are not passed on.
 */
package com.velbelix.tv.media.presentation.screen.archive

import androidx.compose.ui.geometry.Offset

private class PodcastGridItemLongClick2(
    private val onLongClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(it: Offset) {
        onLongClick()
    }
}
