/*
 * Draws a bottom navigation bar from a list of tab items and marks as selected the one whose
 * screen route equals the current route. Clicks go back to the caller through a callback. Each
 * time it composes, it also asks the shared view model to show the mini player, so the player
 * appears together with the bar.
 */
package com.velbelix.tv.media.presentation.bottomnavigation

import android.util.Log
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velbelix.tv.media.presentation.screen.MainViewModel

@Composable
fun MyBottomNavigation(
    items: List<BottomNavItem>,
    currentRoute: String,
    onItemSelected: (BottomNavItem) -> Unit,
    sharedViewModel: MainViewModel
) {
    sharedViewModel.updateVisibleMiniPlayer(true)
    BottomNavigation(
        backgroundColor = MaterialTheme.colorScheme.primary
    ) {

        // Tabs appear in list order. A tab counts as selected only when currentRoute exactly
        // equals its screen's route string, so if no route matches, every tab is drawn unselected.
        items.forEach { item ->
            val isSelected = currentRoute == item.route.route
            // The bar keeps no selection state of its own. A click only calls onItemSelected, and
            // the highlight moves only when the caller passes a new currentRoute.
            BottomNavigationItem(
                selected = isSelected,
                onClick = {
                    Log.e("#isselected","true")
                    onItemSelected(item)
                },
                icon = {
                 Icon(
                     painter = painterResource(id = item.icon),
                     contentDescription = item.title,
                     tint = if (isSelected)
                         MaterialTheme.colorScheme.onSecondary
                     else
                         MaterialTheme.colorScheme.secondary
                 )
                },
                label = {
                    Text(
                        text = item.title,
                        color = if (isSelected)
                            MaterialTheme.colorScheme.onSecondary
                        else
                            MaterialTheme.colorScheme.secondary,
                        style = item.selectedTextStyle
                    )
                }
            )
        }


    }
}
