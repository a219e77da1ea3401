package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velbelix.tv.media.presentation.screen.MainViewModel

/**
 * Full-size page title shown at the top of a tab; MiniAppBar stands in for it once the content has
 * scrolled.
 */
@Composable
fun CustomAppBar(
    title: String,
    sharedViewModel: MainViewModel,
    navController: NavHostController
) {
    PageTitle(
        title = title,
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
    )
}
