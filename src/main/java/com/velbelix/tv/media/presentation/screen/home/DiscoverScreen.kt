/*
 * Builds the home discover screen from many list flows on DiscoverViewModel and a shared
 * MainViewModel. Each list flow is collected, null entries are dropped, and a missing list becomes
 * empty. Each section is drawn only when its list has items. MainViewModel's connectivity flag
 * picks between an offline dialog and the scrolling content, and every change of that flag runs
 * the loaders again. Taps go back through MainViewModel as page redirects or station playback. One
 * scroll state drives both the content column and a scroll-to-top button, whose visibility comes
 * from a derived boolean.
 */
package com.velbelix.tv.media.presentation.screen.home

import android.util.Log
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.media.extension.isLandscape
import com.velbelix.tv.media.presentation.components.OfflineWarningDialog
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.RedirectPage
import com.velbelix.tv.media.presentation.screen.widget.CircularIconButton
import com.velbelix.tv.media.presentation.screen.widget.CustomAppBar
import com.velbelix.tv.media.presentation.theme.APP_TOP_PADDING
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_BUTTON_LANDSCAPE
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_END
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.presentation.theme.tintColor
import com.velbelix.tv.media.util.NetworkMonitor
import com.velbelix.tv.media.util.showLandscape
import kotlinx.coroutines.launch

/**
 * Composable for the discover tab. navController is used for the back stack and the app bar, and
 * bottomNavController only to leave for the archive tab from the offline dialog. windowSizeClass
 * decides the landscape flag passed to every section, while item widths follow the Configuration
 * orientation instead, so the two can disagree on some window sizes.
 */
@Composable
fun DiscoverScreen(
    navController: NavHostController,
    model: DiscoverViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    bottomNavController: NavController,
    windowSizeClass: WindowSizeClass
) {

    // Reading LocalConfiguration ties this composable to configuration changes, so rotating the
    // device recomposes it and recomputes the orientation flag and item widths below.
    val configuration = LocalConfiguration.current
    val isLandscapeMode = configuration.isLandscape()

    val navBackStackEntry = navController.currentBackStackEntryAsState()

    // Every list below uses the same pattern: a null emission becomes an empty list and null
    // elements are removed. So [a, null, b] shows two cards, and null hides the whole section
    // through the isNotEmpty checks further down.
    val lives = model.liveShows.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()

    val newEpisodes = model.newEpisodesList.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()

    val moodStations = model.moodStation.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()

    // Reversal happens before null filtering, so the newest-appended liked podcast comes first:
    // [p1, p2, null, p3] becomes [p3, p2, p1].
    val likedPodcasts = model.likedPodcast.collectAsStateWithLifecycle().value?.reversed()?.filterNotNull()
        ?: emptyList()

    val popList = model.pop.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val rapList = model.rap.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val hitsList = model.hits.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val trPopList = model.turkishPop.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val arabeskList = model.arabesk.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val slowList = model.slow.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val donemList = model.seasonal.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val rockList = model.rock.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val yerliPlakList = model.native.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val yabanciPlakList = model.foreign.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val jazzList = model.jazz.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val klasikMuzikList = model.classic.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()
    val popRockList = model.popRock.collectAsStateWithLifecycle().value?.filterNotNull()
        ?: emptyList()

    // This flag only matters while netState is false. It decides whether the dialog is shown or
    // the screen stays blank.
    val isOffline by sharedViewModel.showOfflineDialog.collectAsStateWithLifecycle()
    // Kept as a State object rather than a delegate because its value is read both as a
    // LaunchedEffect key and as the branch condition for the whole screen.
    val netState = sharedViewModel.isInternetAvailable.collectAsStateWithLifecycle()

    // SYSTEM defers to the device setting at composition time. The resulting flag is only used by
    // the offline dialog on this screen.
    val preference by sharedViewModel.themePreference.collectAsState()
    val isDarkTheme: Boolean = when (preference) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    val scope = rememberCoroutineScope()
    val listState = rememberScrollState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scrolled
    // pixel. A position of 0 gives false, and any positive offset gives true for the button's
    // isScrolled.
    val isFabVisible = remember {
        derivedStateOf {
            listState.value > 0
        }
    }

    // The Unit key fires this once each time the screen enters composition, not on recompositions,
    // so one page view is sent per visit.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.HOME_PAGE.key)
    }

    val currentRoute = navBackStackEntry.value?.destination?.route
    LaunchedEffect(currentRoute) {
        navBackStackEntry.value?.destination?.route == Screen.TabPodcastScreen.route
    }

    sharedViewModel.initMiniPlayer()

    // Keyed on connectivity, so the five loaders run on first composition and again every time
    // availability flips, whether it goes from false to true or from true to false.
    LaunchedEffect(netState.value) {
        model.fetchStations()
        model.getLives()
        model.getShows()
        model.getMoodStations()
        model.fetchNews()
    }

    // Spacing constants in dp. spaceNoTop is passed as the spacing argument to liked podcasts,
    // news and every genre row after the first.
    val spaceNoTop: Dp = 30.dp
    val endItemSpacing: Dp = 10.dp
    val listItemSpacing: Dp = 40.dp
    // Portrait example with screenWidthDp 400: textMidWidth is 200dp, so liveItemWidth is 160dp
    // and rowItemWidth is 350dp.
    val textMidWidth = LocalConfiguration.current.screenWidthDp.dp / 2
    var liveItemWidth: Dp = textMidWidth - listItemSpacing
    var rowItemWidth: Dp = LocalConfiguration.current.screenWidthDp.dp - 50.dp

    // Landscape example with screenWidthDp 900: liveItemWidth becomes 300 - 40 = 260dp and
    // rowItemWidth becomes 300dp, so about three cards fit across.
    if (isLandscapeMode) {
        liveItemWidth = LocalConfiguration.current.screenWidthDp.dp / 3 - listItemSpacing
        rowItemWidth = LocalConfiguration.current.screenWidthDp.dp / 3
    }

    Log.e("MemoryControl", "DiscoverScreen")
    
    // Box lets the scroll-to-top button overlay the scrolling column at the bottom-end corner.
    Box(modifier = Modifier.fillMaxSize()) {
        // While offline, none of the content or the button is composed. If isOffline is also
        // false, the Box stays empty.
        if (!netState.value) {
            // The first callback only dismisses the warning. The second also switches the bottom
            // navigation to the archive tab.
            if (isOffline) OfflineWarningDialog(
                isDarkTheme,
                { NetworkMonitor.dismissOfflineWarning() },
                {
                    NetworkMonitor.dismissOfflineWarning()
                    // popUpTo the discover tab with inclusive set removes the discover entry
                    // itself, so back from the archive tab does not return here.
                    bottomNavController.navigate(Screen.TabArchiveScreen.route) {
                        popUpTo(Screen.TabDiscoverScreen.route) {
                            inclusive = true
                        }
                    }
                }
            )
        } else {
            // A plain Column with verticalScroll composes every present section at once. The same
            // listState feeds isFabVisible and the animated scroll back to the top.
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(listState)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = APP_TOP_PADDING),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The app bar gets the outer navController, while the profile icon beside it
                    // goes through the shared redirect instead of navigating directly.
                    CustomAppBar(title = "Welranix Dünyasını Keşfet", sharedViewModel = sharedViewModel, navController = navController)
                    IconButton(onClick = {
                        sharedViewModel.redirectPage(RedirectPage.Profile)
                    }) {
                        Icon(
                            Icons.Default.AccountCircle,
                            null,
                            Modifier.size(40.dp),
                            tintColor
                        )
                    }
                }
                // Live shows and mood stations use the wider rowItemWidth. Liked podcasts, news
                // and the genre rows use liveItemWidth.
                if (lives.isNotEmpty()) {
                    LiveShowsSection(lives, rowItemWidth, endItemSpacing, sharedViewModel, windowSizeClass.showLandscape())
                }
                if (likedPodcasts.isNotEmpty()) {
                    // The tapped podcast id is wrapped in RedirectPage.PodcastId, so opening it is
                    // left to MainViewModel rather than to either NavController.
                    LikedPodcastsSection(likedPodcasts, liveItemWidth, spaceNoTop, endItemSpacing, windowSizeClass.showLandscape(), {
                        sharedViewModel.redirectPage(RedirectPage.PodcastId(it))
                    })
                }
                if (moodStations.isNotEmpty()) {
                    // The mood station callback passes a station id straight to playback, without
                    // any navigation.
                    MoodStationSection(moodStations, rowItemWidth, endItemSpacing, windowSizeClass.showLandscape()) {
                        sharedViewModel.playStationFromStationId(it)
                    }
                }
                if (newEpisodes.isNotEmpty()) {
                    // NewsSection receives both ViewModels and passes false as its positional
                    // flag.
                    NewsSection("Gündem", newEpisodes, liveItemWidth, endItemSpacing, spaceNoTop, windowSizeClass.showLandscape(), false, model, sharedViewModel)
                }

                if (popList.isNotEmpty()) {
                    // The first genre row leaves bottomSpacing at its default. Every later row
                    // passes spaceNoTop for it.
                    GenerateLazyRow(
                        title = "Pop",
                        data = popList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                // Genre rows follow a fixed order. Each one starts playback of the tapped item's
                // id in place, and an empty genre is skipped without leaving any gap.
                if (rapList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Rap",
                        data = rapList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (hitsList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Hits",
                        data = hitsList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (trPopList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Türkçe Pop",
                        data = trPopList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (arabeskList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Arabesk",
                        data = arabeskList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (slowList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Slow",
                        data = slowList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (donemList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Dönem",
                        data = donemList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (rockList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Rock",
                        data = rockList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (yerliPlakList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Yerli",
                        data = yerliPlakList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (yabanciPlakList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Yabancı",
                        data = yabanciPlakList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (jazzList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Jazz",
                        data = jazzList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                if (klasikMuzikList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Klasik Müzik",
                        data = klasikMuzikList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
                // Only this row passes isLastItem = true. If the pop rock list is empty, no
                // rendered genre row carries that flag.
                if (popRockList.isNotEmpty()) {
                    GenerateLazyRow(
                        title = "Pop Rock",
                        data = popRockList,
                        itemWidth = liveItemWidth,
                        onNavigate = {
                            sharedViewModel.playStationFromStationId(it.id)
                        },
                        bottomSpacing = spaceNoTop,
                        isLastItem = true,
                        isLandscapeMode = windowSizeClass.showLandscape(),
                        endSpacing = endItemSpacing,
                    )
                }
            }
            // The button sits inside the online branch, so it only exists while connected. Its
            // bottom inset is chosen by the same windowSizeClass check used for the sections.
            CircularIconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = CIRCULAR_ICON_END, bottom = if (windowSizeClass.showLandscape()) {
                            CIRCULAR_ICON_BUTTON_LANDSCAPE
                        } else {
                            CIRCULAR_ICON
                        }
                    ),
                isScrolled = isFabVisible.value,
            ) {
                // animateScrollTo suspends, so it runs in the composition-bound scope, which
                // cancels the animation if the screen leaves composition. Reaching offset 0 turns
                // isFabVisible back to false.
                scope.launch {
                    listState.animateScrollTo(0)
                }
            }
        }
    }
}
