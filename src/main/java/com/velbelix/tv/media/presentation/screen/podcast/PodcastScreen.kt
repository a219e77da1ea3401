/*
 * Renders the podcast tab by collecting the podcast view model's response, loading flag, selected
 * category and featured list, plus connectivity, offline-dialog and theme state from the shared
 * view model. When online it builds one vertically scrolling column with a collapsing app bar, a
 * row of featured shows, a category chip row and a grid of podcasts for the selected category.
 * When offline it draws only the offline dialog, and only while the shared flag asks for it. Data
 * is fetched again when connectivity changes and when navigation lands on the podcast tab route.
 * Choosing a category scrolls the chip row to it and, on Wi-Fi, enqueues a download of that
 * group's most recent episode.
 */
package com.velbelix.tv.media.presentation.screen.podcast

import android.content.res.Configuration
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.rememberAsyncImagePainter
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.model.resp.podcast.findMostRecentEpisode
import com.velbelix.tv.media.extension.isWifiConnected
import com.velbelix.tv.media.presentation.components.OfflineWarningDialog
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.CircularIconButton
import com.velbelix.tv.media.presentation.screen.widget.CustomAppBar
import com.velbelix.tv.media.presentation.screen.widget.MiniAppBar
import com.velbelix.tv.media.presentation.screen.widget.ShimmerEffect
import com.velbelix.tv.media.presentation.theme.APP_TOP_PADDING
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_BUTTON_LANDSCAPE
import com.velbelix.tv.media.presentation.theme.CIRCULAR_ICON_END
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.showLandscape
import kotlinx.coroutines.launch

@Composable
fun PodcastScreen(
    navController: NavHostController,
    model: PodcastViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    windowSizeClass: WindowSizeClass
) {
    val podcastResp by model.podcastResp.collectAsStateWithLifecycle()
    val isLoading by model.isLoading.collectAsState()
    val selectedGroupId by model.selectedGroupId.collectAsState()
    // Recomputed on every recomposition from the response map keyed by the selected id, so it
    // stays null until both the response and an id exist.
    var selectedGroup = podcastResp?.data?.get(selectedGroupId)
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val featuredPodcast by model.featuredPodcast.collectAsStateWithLifecycle()
    // Null entries are dropped and a missing list becomes empty, so the featured section below is
    // either hidden or drawn without gaps.
    val featuredPodcastList = featuredPodcast?.filterNotNull() ?: emptyList()

    val showOfflineDialog by sharedViewModel.showOfflineDialog.collectAsStateWithLifecycle()

    val isConnected by sharedViewModel.isInternetAvailable.collectAsStateWithLifecycle()

    val themePref by sharedViewModel.themePreference.collectAsState()
    // Resolved to a plain boolean for the offline dialog; SYSTEM follows the device setting read
    // during this composition.
    val isDarkTheme = when (themePref) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    val context = LocalContext.current

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Landscape fits about three featured cards across the screen, while portrait shows one card
    // with 40dp left over; a 960dp landscape width gives 320dp cards and a 400dp portrait width
    // gives 360dp.
    val widthFeaturedPodcast =
        if (showLandscape(windowSizeClass))
            screenWidth / 3
        else
            screenWidth - 40.dp

    // Keyed on connectivity, so it runs on first composition and again each time the connection
    // state flips, reloading both the featured shows and the podcast groups.
    LaunchedEffect(isConnected) {
        model.fetchFeaturedPodcast()
        model.fetchPodcasts()
    }

    // Runs on each change of the selected category and does nothing while the id is null, which
    // holds until CategoryList picks a default.
    LaunchedEffect(selectedGroupId) {
        if (selectedGroupId != null) {
            // The position comes from the category map's key order; if the id is not among the
            // keys, indexOf yields -1 and that value is passed on unchanged.
            podcastResp?.categoryTextMap?.keys?.toList()?.let { keys ->
                val index = keys.indexOf(selectedGroupId)
                scope.launch {
                    scrollItemToCenter(
                        listState,
                        index
                    )
                }
            }

            // Re-reads the group from the current response so that the download below uses the
            // group for the id this effect was launched with.
            selectedGroup = podcastResp?.data?.get(selectedGroupId)

            // The automatic download only runs on Wi-Fi and is skipped when the response holds no
            // group for the id.
            if (context.isWifiConnected()) {
                val podcastGroup = selectedGroup
                if (podcastGroup != null) {
                    // Any exception thrown while finding the episode or enqueueing it is logged
                    // and swallowed, so it does not end the effect or reach the screen.
                    try {
                        Log.e("#episode", "not started")
                        val pair = podcastGroup.findMostRecentEpisode()
                        Log.e("#episode", "episode: $pair")
                        // The pair's two parts are passed as the two arguments of the enqueue
                        // call.
                        sharedViewModel.downloadEpisodeEnqueue(pair.first, pair.second)
                    } catch (e: Exception) {
                        Log.e("#episode", "error: $e")
                    }
                }
            }
        }
    }

    // With a Unit key the page view is sent once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.PODCAST.key)
    }

    // Keyed on the current route, so returning to the podcast tab from another destination reloads
    // both lists; other routes are ignored.
    LaunchedEffect(navBackStackEntry?.destination?.route) {
        if (navBackStackEntry?.destination?.route == Screen.TabPodcastScreen.route) {
            model.fetchFeaturedPodcast()
            model.fetchPodcasts()
        }
    }

    val scrollState = rememberScrollState()

    // derivedStateOf makes readers recompose only when the flag flips between top and scrolled,
    // not on every pixel of scroll.
    val isScrolled by remember {
        derivedStateOf {
            scrollState.value > 0
        }
    }

    // The offline branch replaces all content; with the dialog flag false nothing is drawn at all.
    if (!isConnected) {
        if (showOfflineDialog) {
            OfflineWarningDialog(
                isDarkMode = isDarkTheme,
                onDismiss = { PodcastScreenDismissOfflineWarning() },
                navigateArchiveScreen = { PodcastScreenDismissOfflineWarningAlt() }
            )
        }
    } else {
        // Takes the same scrolled flag that hides the full CustomAppBar inside the column below.
        MiniAppBar(
            title = "Podcastler",
            isScrolled = isScrolled
        )

        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .padding(top = APP_TOP_PADDING)
                    .verticalScroll(scrollState)
            ) {
                AnimatedVisibility(visible = !isScrolled) {
                    CustomAppBar(
                        title = "Podcastler",
                        sharedViewModel = sharedViewModel,
                        navController = navController
                    )
                }
                // The spacer, heading and row appear only when at least one featured show is
                // present.
                if (featuredPodcastList.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(12.dp))

                    Text(
                        text = "Öne Çıkan Şovlar",
                        style = typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 18.sp,
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                bottom = 10.dp
                            )
                    )

                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // featuredHeader is placed as the leading item, before any show.
                        item {
                            featuredHeader()
                        }
                        // Each item receives the whole list plus its index rather than a single
                        // show.
                        items(featuredPodcastList.size) { index ->
                            FeaturedShowItemContent(
                                items = featuredPodcastList,
                                navController = navController,
                                width = widthFeaturedPodcast,
                                index = index,
                            )
                        }
                    }
                }

                // Receives the view model setter, which CategoryList also calls itself to pick a
                // default category when none is selected.
                CategoryList(
                    map = podcastResp?.categoryTextMap,
                    selectedCategoryId = selectedGroupId,
                    windowSizeClass = windowSizeClass,
                    listState = listState,
                    onCategorySelected = { model.setSelectedGroupId(it) }
                )

                // The grid appears only when the selected group has a podcast map; a tapped
                // podcast with a null id navigates with id 0.
                selectedGroup?.podcastMap?.let { map ->
                    PodcastGrid(
                        navController = navController,
                        outState = scrollState,
                        map = map,
                    ) { id ->
                        navController.navigate(
                            Screen.TabPodcastDetailScreen.passPodcastId(id ?: 0)
                        )
                    }
                }
            }

            // The landscape layout uses the landscape constant for the button's bottom offset.
            val circularIconSize =
                if (showLandscape(windowSizeClass))
                    CIRCULAR_ICON_BUTTON_LANDSCAPE
                else
                    CIRCULAR_ICON

            // Aligned to the box's bottom end, so it floats over the scrolling column; a tap runs
            // scrollToTop in the screen's coroutine scope with both the column and the chip row
            // states.
            CircularIconButton(
                isScrolled = isScrolled,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = CIRCULAR_ICON_END, bottom = circularIconSize),
                onClick = {
                    scope.launch {
                        scrollToTop(scrollState, listState)
                    }
                }
            )

            // Drawn last in the Box, so the shimmer covers the content while loading is true.
            if (isLoading) {
                ShimmerEffect(Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Turns an id-to-label map into a horizontal chip row and picks a default selection; entries keep
 * the map's iteration order.
 */
@Composable
fun CategoryList(
    map: HashMap<Int?, String?>?,
    selectedCategoryId: Int?,
    windowSizeClass: WindowSizeClass,
    listState: LazyListState,
    onCategorySelected: (Int?) -> Unit
) {
    // entries with a missing key are skipped
    val categories = map?.entries?.mapNotNull { entry -> entry.key?.let { it to entry.value } }?.toList()

    // With categories present and nothing selected, this selects whichever entry the map iterates
    // first, during composition; it repeats on each recomposition until the selected id comes back
    // non-null.
    if (categories?.isNotEmpty() == true) {
        if (selectedCategoryId == null) {
            onCategorySelected(categories[0].first)
        }
    }

    Spacer(modifier = Modifier.height(9.dp))

    // The row uses the caller's list state so PodcastScreen can scroll the chips to the selected
    // one and back to the start.
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Category ids serve as item keys and are unique because they come from map keys; null
        // labels pass through to categoryItem.
        items(categories ?: emptyList(), key = { it.first }) { pair ->
            categoryItem(
                pair = pair,
                selectedCategoryId = selectedCategoryId,
                windowSizeClass = windowSizeClass,
                onCategorySelected = { onCategorySelected(it) }
            )
        }
    }
}

/**
 * Lays out one group's podcasts in a fixed-column grid with a footer cell at the end, and hands
 * upward drags to the outer column first.
 */
@Composable
fun PodcastGrid(
    navController: NavHostController,
    outState: ScrollState,
    map: HashMap<Int?, Podcast?>?,
    onClick : (id : Int?) -> Unit
) {
    // Entries with a null key are dropped, while null Podcast values are kept and passed to each
    // item.
    val items = map?.entries?.mapNotNull { entry -> entry.key?.let { it to entry.value } }?.toList() ?: emptyList()

    val configuration = LocalConfiguration.current
    // The column count follows device orientation, while other layout choices on this screen use
    // the window size class.
    val gridColumns = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 2

    // The height cap gives the lazy grid a bounded maximum height, which Compose requires for a
    // vertically scrolling lazy layout nested inside verticalScroll.
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumns),
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .heightIn(max = 1500.dp)
            .nestedScroll(object : NestedScrollConnection {
                // upward drags scroll the outer column first while it can still move
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // A negative y is an upward drag; the column absorbs what it can and the
                    // reported offset leaves the rest to the grid. For example, a -50 drag with
                    // 20px of column left gives dispatchRawDelta(50) = 20, reports Offset(0, -20),
                    // and the grid scrolls the remaining 30.
                    return if (outState.canScrollForward && available.y < 0) {
                        val consumed = outState.dispatchRawDelta(-available.y)
                        Offset(0f, -consumed)
                    } else {
                        // Downward drags, or a column already at its end, consume nothing here, so
                        // the grid scrolls first.
                        Offset.Zero
                    }
                }
            })
    ) {
        items(items.size) { index ->
            podcastGridItem(items,index,onClick)
        }

        // Added without a span, so the footer occupies a single grid cell after the last podcast.
        item {
            podcastGridFooter()
        }
    }
}

/**
 * Draws a clickable featured-show thumbnail that opens the podcast detail screen for that show.
 */
@Composable
fun FeaturedShowItem(
    show: ShowItem,
    navController: NavController,
    modifier: Modifier = Modifier,
    width: Dp,
) {
    Column(
        modifier = modifier.clickable {
            // The show id is a string; a null or non-numeric id navigates with 0, the same
            // fallback the grid uses.
            val id = (show.id?.toIntOrNull() ?: 0)
            navController.navigate(Screen.TabPodcastDetailScreen.passPodcastId(id))

        },
    ) {
        // The caller fixes the width and the 16:9 ratio derives the height, so a 320dp card is
        // 180dp tall; shadow comes before clip so it is drawn outside the clipped corners.
        Image(
            painter = rememberAsyncImagePainter(show.urlThumbnail1240_620),
            contentDescription = "Media Image",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .shadow(elevation = 1.dp, shape = RoundedCornerShape(6.dp))
                .clip(RoundedCornerShape(6.dp))
                .width(width)
                .aspectRatio(16f / 9f)
        )
        // This spacer sits inside the clickable column, so the 8dp below the image is part of the
        // tap target.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
