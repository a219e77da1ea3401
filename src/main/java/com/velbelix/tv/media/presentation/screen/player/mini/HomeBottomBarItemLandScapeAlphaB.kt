/*
 * Overrides a graphics layer's alpha with 0.6, drawing the wrapped content at 60% opacity.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HomeBottomBarItemLandScapeAlphaB : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = .6f
    }
}
