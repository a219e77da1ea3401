/*
 * Inserts empty horizontal space whose width is the given Dp and draws nothing.
 */
package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
private fun NewsSectionSpacer(rightPadding: Dp) {
    // Only the width is fixed; the height comes from the parent's minimum constraint.
    Spacer(modifier = Modifier.width(rightPadding))
}
