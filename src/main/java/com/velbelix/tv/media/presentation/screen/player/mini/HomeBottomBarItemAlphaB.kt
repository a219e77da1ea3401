/*
 * Sets a graphics layer's alpha to 0.6, so the content it wraps renders partly transparent.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HomeBottomBarItemAlphaB : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = .6f
    }
}
