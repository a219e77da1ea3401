package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Trailing spacer for the live-shows row; rightPadding is in dp.
 */
internal class LiveShowsSpacer(
    private val rightPadding: Float,
) : @Composable ((LazyItemScope.() -> Unit)) {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        androidx.compose.foundation.layout.Spacer(Modifier.width(rightPadding.dp))
    }
}
