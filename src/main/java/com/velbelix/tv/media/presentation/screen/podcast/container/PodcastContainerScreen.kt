/*
 * Gives the podcast tab its own navigation: a NavHost inside a Scaffold switches between the
 * podcast list and a podcast detail screen. Both destinations share one nav controller, the
 * MainViewModel passed in and the window size class. Playback events from the detail screen are
 * passed to sharedViewModel.onPlayBackEventCalled.
 */
package com.velbelix.tv.media.presentation.screen.podcast.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.podcast.PodcastScreen
import com.velbelix.tv.media.presentation.screen.podcast.detail.PodcastDetailScreen

@Composable
fun PodcastContainerScreen(
    sharedViewModel: MainViewModel,
    windowSizeClass:WindowSizeClass
) {
    // The controller is created and remembered here, so this tab's back stack survives
    // recomposition; the detail screen gets it as both of its controllers.
    val navController = rememberNavController()
    Scaffold {
        // Padding by the Scaffold's content padding keeps the NavHost inside the area the Scaffold
        // leaves for content.
        Box(modifier = Modifier.padding(it)) {
            // The list is the start destination, so the tab opens on it and going back from the
            // detail screen returns to it.
            NavHost(navController = navController, startDestination = Screen.TabPodcastScreen.route){
                composable(Screen.TabPodcastScreen.route) {
                    // PodcastScreen receives this tab's controller, so opening a detail screen
                    // pushes it onto this tab's own stack.
                    PodcastScreen(navController, sharedViewModel = sharedViewModel, windowSizeClass = windowSizeClass)
                }

                // The "podcastId" key must match the placeholder name in
                // Screen.TabPodcastDetailScreen.route; if it differs, or no argument is supplied,
                // podcastId is null and PodcastDetailScreen receives a null id.
                composable(Screen.TabPodcastDetailScreen.route) { backStackEntry ->
                    // Extract the podcast ID from the arguments
                    val podcastId = backStackEntry.arguments?.getString("podcastId")

                    // Show the detail screen for that podcast
                    PodcastDetailScreen(
                        bottomNavController = navController,
                        navController = navController,
                        podcastId = podcastId,
                        windowSizeClass = windowSizeClass,
                        sharedViewModel = sharedViewModel,
                        onPlaybackEvent = {
                            sharedViewModel.onPlayBackEventCalled(it)
                        }
                    )
                }
            }
        }
    }
}
