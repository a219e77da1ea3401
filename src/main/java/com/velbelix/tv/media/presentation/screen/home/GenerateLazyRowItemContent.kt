package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velbelix.tv.domain.model.resp.discover.ShowItem

class GenerateLazyRowItemContent(
    private val items: List<ShowItem>,
    private val width: Float,
    private val isLandscape: Boolean,
    private val onClick: (ShowItem) -> Unit,
) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so items must match the count given to the row.
        val item = items[index]

        RadioItem(
            imageUrl = item.logo,
            title = item.name,
            description = item.slogan,
            imageSize = width,
            isPlaying = item.isPlaying ?: false,
            isLandscape = isLandscape,
            onClick = RadioItemClick(onClick, item),
        )
        // Fixed 10.dp gap after every item, including the last, added before any trailing spacer.
        Spacer(Modifier.width(10.dp))
    }
}
