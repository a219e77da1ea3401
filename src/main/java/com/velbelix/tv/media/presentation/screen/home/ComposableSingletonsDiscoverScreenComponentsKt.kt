package com.velbelix.tv.media.presentation.screen.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$DiscoverScreenComponentsKt` {
    @JvmField
    var lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(6.dp))
    }
    @JvmField
    var lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(6.dp))
    }
    /**
     * The start padding leaves an empty Spacer 6dp wide, the same gap as lambda_1 and lambda_2.
     */
    @JvmField
    var lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(start = 6.dp))
    }
    /**
     * This gap is 8dp, wider than the 6dp gaps above.
     */
    @JvmField
    var lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(8.dp))
    }
    @JvmField
    var lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(8.dp))
    }
}
