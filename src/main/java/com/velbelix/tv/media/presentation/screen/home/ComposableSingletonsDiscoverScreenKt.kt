package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.tintColor

object `ComposableSingletons$DiscoverScreenKt` {
    /**
     * A null content description makes accessibility services skip this 40dp account icon, so it
     * is treated as decorative.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Icon(
            Icons.Default.AccountCircle,
            null,
            Modifier.size(40.dp),
            tintColor
        )
    }
}
