/*
 * Graphics-layer lambda fixing opacity at 0.6; it keeps no state, so one instance serves all uses.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object HomeBottomBarItemLandScapeAlphaA : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = .6f
    }
}
