/*
 * Renders items[index] as a FeaturedShowItem, passing the navigation controller and width through;
 * an index outside items throws IndexOutOfBoundsException.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.velbelix.tv.domain.model.resp.discover.ShowItem

@Composable
fun FeaturedShowItemContent(
    items: List<ShowItem>,
    navController: NavHostController,
    width: Dp,
    index: Int
) {
    FeaturedShowItem(
        show = items[index],
        navController = navController,
        width = width
    )
}
