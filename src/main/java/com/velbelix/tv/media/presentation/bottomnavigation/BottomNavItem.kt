/*
 * Defines the fixed set of bottom bar tabs, each linking a navigation screen to a label and a
 * drawable. Because the hierarchy is sealed, callers can list or match on exactly these four tabs.
 */
package com.velbelix.tv.media.presentation.bottomnavigation

import androidx.compose.ui.text.TextStyle
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.theme.bottomBarSelected
import com.velbelix.tv.media.presentation.theme.bottomBarUnSelected

/**
 * The text styles default to the theme's bottom bar styles, and none of the four tabs overrides
 * them.
 */
sealed class BottomNavItem(
    val route: Screen,
    val title: String,
    val icon: Int,
    val unSelectedTextStyle: TextStyle = bottomBarUnSelected,
    val selectedTextStyle: TextStyle = bottomBarSelected
) {
    object Archive : BottomNavItem(Screen.TabArchiveScreen, "ARŞİV", R.drawable.ic_archive)
    object Discover : BottomNavItem(Screen.TabDiscoverScreen, "KEŞFET", R.drawable.ic_discover)
    object Radio : BottomNavItem(Screen.TabRadioScreen, "RADYO", R.drawable.ic_radio)
    object PodcastContainer : BottomNavItem(Screen.TabPodcastContainerScreen, "PODCAST", R.drawable.ic_podcast)

}
