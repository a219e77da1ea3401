package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Spacer item contents shared by the podcast screen's lazy row and lazy grid.
 */
@Suppress("ObjectPropertyName")
object ComposableSingletonsPodcastScreenKt {
    /**
     * Six dp wide gap, used as a horizontal spacer item in the lazy row.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(6.dp))
    }

    /**
     * 110 dp tall spacer item in the grid, giving vertical room below the grid's content.
     */
    internal val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(110.dp))
    }
}
