/*
 * Hosts the app's tabbed area: a Scaffold whose bottom bar drives a nested NavHost of tab
 * destinations, with a shared MainViewModel supplying redirect requests and player state. Tab taps
 * and Station redirects both go through onItemSelected. It minimizes the player, records the
 * route, navigates with saved and restored tab state, then clears the redirect. currentRoute reads
 * the nested controller's back stack so the bar can mark the visible tab, falling back to Discover
 * before any entry exists.
 */
package com.velbelix.tv.media.presentation.bottomnavigation

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.radio.RadioScreen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.PlayerMode
import com.velbelix.tv.media.presentation.screen.RedirectPage
import com.velbelix.tv.media.presentation.screen.archive.ArchiveScreen
import com.velbelix.tv.media.presentation.screen.home.DiscoverScreen
import com.velbelix.tv.media.presentation.screen.podcast.PodcastScreen
import com.velbelix.tv.media.presentation.screen.podcast.container.PodcastContainerScreen
import com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailScreen

@Composable
fun BottomNavigationScreen(
    navController: NavHostController,
    sharedViewModel: MainViewModel,
    windowSizeClass: WindowSizeClass
) {

    // These are the items handed to the bar; their route.route strings must match routes
    // registered in the NavHost below, since onItemSelected navigates by that string.
    val bottomNavItems = listOf(
        BottomNavItem.Discover,
        BottomNavItem.Radio,
        BottomNavItem.PodcastContainer,
        BottomNavItem.Archive
    )

    // This controller is separate from the outer navController passed in; Discover and Archive
    // receive both, so they can leave the tabbed area or switch tabs.
    val bottomNavController = rememberNavController()

    // Holds the last route chosen through onItemSelected, starting at Discover; the bar takes its
    // current route from currentRoute instead.
    val currentRouteState = remember { mutableStateOf(BottomNavItem.Discover.route.route) }


    val redirectPage by sharedViewModel.redirectPage.collectAsStateWithLifecycle()
    // Keyed on the redirect value, so it re-runs on each change; only a Station redirect acts
    // here, switching to the Radio tab through the same path as a tap.
    LaunchedEffect(redirectPage) {
        when (redirectPage) {
            is RedirectPage.Station -> {
                onItemSelected(sharedViewModel, currentRouteState, bottomNavController, BottomNavItem.Radio)
            }
            is RedirectPage.PodcastId -> {

            }

            is RedirectPage.Profile -> {

            }
            is RedirectPage.None -> {

            }
            is RedirectPage.SoundQuality -> {

            }

            is RedirectPage.ProfileContainer -> {

            }
            null -> {}
        }
    }

    Scaffold(
        bottomBar = {
            MyBottomNavigation(
                items = bottomNavItems,
                currentRoute = currentRoute(bottomNavController),
                onItemSelected = { item ->
                    onItemSelected(sharedViewModel, currentRouteState, bottomNavController, item)
                },
                sharedViewModel = sharedViewModel
            )
        }
    ) { innerPadding ->
        val localNavController = rememberNavController()

        Box(
            modifier = Modifier.padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The start destination is the Discover route, the same value currentRoute falls back
            // to and currentRouteState starts with.
            NavHost(
                navController = bottomNavController,
                startDestination = Screen.TabDiscoverScreen.route
            ) {

                composable(Screen.TabDiscoverScreen.route) {
                    DiscoverScreen(
                        navController = navController,
                        sharedViewModel = sharedViewModel,
                        bottomNavController = bottomNavController,
                        windowSizeClass = windowSizeClass
                    )
                }

                // Radio gets bottomNavController as both parentNavHostController and
                // bottomNavController, plus localNavController, which is remembered in the
                // Scaffold content but attached to no NavHost here.
                composable(Screen.TabRadioScreen.route) {
                    RadioScreen(
                        navController = localNavController,
                        parentNavHostController = bottomNavController,
                        sharedViewModel = sharedViewModel,
                        bottomNavController = bottomNavController,
                        windowSizeClass = windowSizeClass
                    )
                }

                composable(Screen.TabPodcastScreen.route) {
                    PodcastScreen(
                        navController = localNavController,
                        sharedViewModel = sharedViewModel,
                        windowSizeClass = windowSizeClass
                    )
                }

                composable(Screen.TabPodcastContainerScreen.route) {
                    PodcastContainerScreen(
                        sharedViewModel = sharedViewModel,
                        windowSizeClass = windowSizeClass
                    )
                }

                composable(Screen.TabArchiveScreen.route) {
                    ArchiveScreen(
                        navController = navController,
                        parentNavHostController = bottomNavController,
                        sharedViewModel = sharedViewModel,
                        windowSizeClass = windowSizeClass
                    )
                }

                // podcastId is null when the entry has no arguments or no such key, and is passed
                // on as nullable; playback events from the detail screen are forwarded to the
                // shared view model.
                composable(Screen.TabPodcastDetailScreen.route) { backStackEntry ->
                    val podcastId = backStackEntry.arguments?.getString("podcastId")
                    PodcastDetailScreen(
                        navController = bottomNavController,
                        bottomNavController = bottomNavController,
                        podcastId = podcastId,
                        windowSizeClass = windowSizeClass,
                        sharedViewModel = sharedViewModel,
                        onPlaybackEvent = { playBackEvent ->
                            sharedViewModel.onPlayBackEventCalled(playBackEvent)
                        }
                    )
                }
            }
        }
    }
}

private fun onItemSelected(
    sharedViewModel: MainViewModel,
    currentRouteState: MutableState<String>,
    bottomNavController: NavHostController?,
    item: BottomNavItem
) {
    // The player collapses to minimized on every tab switch, including redirect-driven ones.
    sharedViewModel.setPlayerMode(PlayerMode.Minimized)
    currentRouteState.value = item.route.route
    Log.d("Navigation", "Navigating to: ${item.route.route}")
    // The controller parameter is nullable, but both callers here pass a non-null one, so the
    // error log runs only if a caller passes null.
    bottomNavController?.let {
        // popUpTo the start destination with saveState leaves the start tab plus the target on the
        // stack and saves what was popped. restoreState brings a tab's saved stack back, and
        // launchSingleTop avoids a duplicate on re-tap. Example: Discover, Radio, PodcastDetail,
        // then tap Archive gives Discover, Archive; tapping Radio later restores Radio with its
        // detail.
        it.navigate(item.route.route) {
            popUpTo(it.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    } ?: Log.e("Navigation", "NavController or route is null")

    sharedViewModel.redirectPage(null)
}

@Composable
fun currentRoute(navController: NavHostController): String {
    // Reading the back stack as Compose state makes callers recompose on every navigation; with no
    // entry yet, the Discover route is returned.
    return navController.currentBackStackEntryAsState().value?.destination?.route
        ?: Screen.TabDiscoverScreen.route
}
