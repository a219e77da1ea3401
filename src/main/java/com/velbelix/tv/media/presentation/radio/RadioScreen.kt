/*
 * Renders the radio station list, loading stations from RadioViewModel and sharing theme,
 * connectivity, offline-dialog and playback state through MainViewModel. Several LaunchedEffect
 * blocks load stations, refresh song info when the parent route is the radio tab, and send a page
 * view. When offline, only the offline dialog can appear, and it can send the user to the archive
 * tab. When online, a collapsing app bar sits above a LazyColumn of station rows, with a
 * scroll-to-top button. Tapping a row passes the station to handleStationClick, which publishes
 * its info to MainViewModel and then starts playback.
 */
package com.velbelix.tv.media.presentation.radio

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.song.StationInfo
import com.velbelix.tv.media.presentation.components.OfflineWarningDialog
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.CircularIconButton
import com.velbelix.tv.media.presentation.screen.widget.CustomAppBar
import com.velbelix.tv.media.presentation.screen.widget.MiniAppBar
import com.velbelix.tv.media.presentation.theme.APP_TOP_PADDING
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_BUTTON_LANDSCAPE
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_END
import com.velbelix.tv.media.presentation.theme.MINI_PLAYER_HEIGHT_UNIT
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.util.NetworkMonitor
import com.velbelix.tv.media.util.showLandscape
import kotlinx.coroutines.launch

@Composable
fun RadioScreen(
    navController: NavHostController,
    parentNavHostController: NavHostController,
    model: RadioViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    bottomNavController: NavController,
    windowSizeClass: WindowSizeClass
) {
    // A null response or stationMap gives an empty station list, so the LazyColumn shows only its
    // bottom spacer.
    val radioListState = model.stationsResponse.collectAsStateWithLifecycle()
    val backStackEntry by parentNavHostController.currentBackStackEntryAsState()
    val isInternetAvailable by sharedViewModel.isInternetAvailable
        .collectAsStateWithLifecycle()
    val showOfflineDialog by sharedViewModel.showOfflineDialog.collectAsStateWithLifecycle()
    val theme by sharedViewModel.themePreference.collectAsState()
    // SYSTEM defers to the device setting, so the dialog follows the system theme when no explicit
    // preference is stored.
    val isDarkTheme = when (theme) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset change. It becomes true once the first item has scrolled fully out of view.
    val isScrolled = remember {
        derivedStateOf { listState.firstVisibleItemIndex > 0 }
    }

    // Track current navigation state
    val currentRoute = backStackEntry?.destination?.route

    // Refresh data when returning to this screen
    LaunchedEffect(currentRoute) {
        // Check if we're returning to this screen
        if (backStackEntry?.destination?.route == Screen.TabRadioScreen.route) {
            // The effect restarts whenever the parent graph's route changes, but it fetches only
            // when that route is the radio tab. Leaving for another tab restarts it without
            // fetching.
            model.fetchSongInfo()
            Log.d("#tagdes", "Data refreshed")
        }
    }

    // A constant key runs this once each time the screen enters composition.
    LaunchedEffect("radio") {
        model.fetchStations()
    }

    // Stations without a numeric sort order come first
    val stations = radioListState.value?.stationMap?.values?.filterNotNull()
        ?.sortedBy { station ->
            station.sortOrder?.toIntOrNull()
        }
        ?.toList() ?: emptyList()

    Log.e("MemoryControl", "DiscoverScreen")

    // MiniAppBar is emitted outside the online/offline branch, so it is drawn in both states.
    MiniAppBar(
        title = "Radyolar",
        isScrolled = isScrolled.value
    )
    // Keyed on connectivity, so this runs on first composition and again each time the network
    // comes back or drops.
    LaunchedEffect(isInternetAvailable) {
        model.fetchStations()
        model.fetchStations()
    }

    // The page view is sent once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.RADIO.key)
    }


    // The offline branch draws no station list. Once the dialog is dismissed, only the MiniAppBar
    // remains.
    if (!isInternetAvailable) {
       if (showOfflineDialog) {
            OfflineWarningDialog(
                isDarkMode = isDarkTheme,
                onDismiss = {
                    NetworkMonitor.dismissOfflineWarning()
                },
                navigateArchiveScreen = {
                    NetworkMonitor.dismissOfflineWarning()
                    bottomNavController.navigate(Screen.TabArchiveScreen.route) {
                        // Popping the radio tab inclusively removes it from the bottom back stack,
                        // so Back from the archive does not return here.
                        popUpTo(Screen.TabRadioScreen.route) { inclusive = true }
                    }
                }
            )
        }
    } else {


        Column(
            modifier = Modifier
                .padding(top = APP_TOP_PADDING)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // App Bar
            AnimatedVisibility(
                visible = !isScrolled.value,
            ) {
                // CustomAppBar collapses while isScrolled is true and the MiniAppBar title stands
                // in for it.
                CustomAppBar(
                    title = "Radyolar",
                    sharedViewModel = sharedViewModel,
                    navController = navController
                )

            }
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 8.dp),
                    state = listState
                ) {
                    // stations is sorted ascending by sortOrder parsed as an Int. Missing and
                    // non-numeric values both become null and sort first in their original order.
                    // For example, "3", null, "x", "1" becomes null, "x", "1", "3".
                    items(stations.size) { index ->
                        val station = stations[index]
                        // The layout is chosen per item from the window size class, so a size
                        // change recomposes rows in the other layout.
                        if (showLandscape(windowSizeClass)) {
                            RadioStationItemLandScape(
                                station = station,
                                onClicked = {
                                    handleStationClick(station, sharedViewModel)

                                }

                            )
                        } else {
                            RadioStationItem(
                                station = station,
                                onClicked = {
                                    handleStationClick(station, sharedViewModel)
                                }
                            )
                        }
                    }

                    // Bottom spacing
                    item {
                        // Trailing space of the mini player's height lets the last station scroll
                        // clear of the mini player.
                        Spacer(modifier = Modifier.height(MINI_PLAYER_HEIGHT_UNIT))
                    }
                }

                // Scroll to top button
                val isTablet = showLandscape(windowSizeClass)
                // The button's bottom padding depends on the same landscape check as the rows.
                val circleIconBottomOffset =
                    if (isTablet) CIRCULAR_ICON_BUTTON_LANDSCAPE else CIRCULAR_ICON
                CircularIconButton(
                    isScrolled = isScrolled.value,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = CIRCULAR_ICON_END, bottom = circleIconBottomOffset),
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToItem suspends, so it is launched in the
                            // composition-bound scope and is cancelled if the screen leaves
                            // composition.
                            listState.animateScrollToItem(0)
                        }
                    }
                )
            }
        }
    }
}

/**
 * Does nothing for a null station. Otherwise it sets the displayed info from the station's slogan
 * and shortDescription, then calls playStation with true.
 */
private fun handleStationClick(
    item: Station?,
    model: MainViewModel
) {
    item?.also {
        model.currentlyShowItem(
            StationInfo(
                slogan = item.slogan,
                shortDescription = item.shortDescription
            )
        )
        model.playStation(it, true)
    }
}

// Trailing list item that leaves empty space below the last entry
internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(MINI_PLAYER_HEIGHT_UNIT))
}
