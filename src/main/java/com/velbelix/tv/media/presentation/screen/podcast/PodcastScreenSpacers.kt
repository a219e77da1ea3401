/*
 * Two fixed-size empty spacers that add gaps to the podcast screen layout.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun featuredHeader() {
    // Only the width is set, so this gives 6 dp of horizontal space.
    Spacer(Modifier.width(6.dp))
}

@Composable
fun podcastGridFooter() {
    // Only the height is set, so this gives 110 dp of vertical space.
    Spacer(Modifier.height(110.dp))
}
