package com.velbelix.tv.media.presentation.radio

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Trailing list item that leaves empty space below the last entry
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(160.dp))
}
