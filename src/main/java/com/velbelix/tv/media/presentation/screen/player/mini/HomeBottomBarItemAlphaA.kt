/*
 * Stateless graphicsLayer block, shared as one object instance, that draws its content at 60%
 * opacity.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HomeBottomBarItemAlphaA : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = .6f
    }
}
