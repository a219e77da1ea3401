/*
 * Renders the archive tab as one scrolling list with three sections: favorite stations, favorite
 * podcasts and downloaded episodes. Each section comes from LiveData on ArchiveViewModel, observed
 * as Compose state and turned into a plain list on every recomposition. Taps hand playback to the
 * shared MainViewModel, or open a podcast's detail page through the parent nav controller. A long
 * press on a downloaded episode stores that episode and opens a confirmation dialog, and
 * confirming it asks the shared model to delete the episode. Two effects run alongside: a
 * page-view event sent once, and a refetch of the current station whenever the parent graph lands
 * on the radio tab.
 */
package com.velbelix.tv.media.presentation.screen.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.common.model.storage.PodcastDownloadData
import com.velbelix.common.model.storage.PodcastSummary
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.presentation.navigation.Screen
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.CustomAppBar
import com.velbelix.tv.media.presentation.theme.APP_TOP_PADDING
import com.velbelix.tv.media.util.showLandscape

/**
 * Two controllers are taken on purpose: navController only reaches the app bar, while
 * parentNavHostController drives podcast navigation and supplies the back stack that the route
 * effect watches.
 */
@Composable
fun ArchiveScreen(
    navController: NavHostController,
    model: ArchiveViewModel = hiltViewModel(),
    parentNavHostController: NavHostController,
    sharedViewModel: MainViewModel,
    windowSizeClass: WindowSizeClass,

    ) {
    // observeAsState yields null until each LiveData first emits, so the list-building code below
    // treats a null value the same as an empty one.
    val favoriteStationsDataBase = model.favoriteStations.observeAsState()
    val favoritePodcastDatabase = model.favoritePodcasts.observeAsState()
    val podcastDownloadDataBase =
        model.podcastDownloadMap.observeAsState()// podcastId,episodeId,download data
    // Follows the parent graph's top entry, so the route effect below restarts whenever the outer
    // destination changes, not the inner one.
    val backState by parentNavHostController.currentBackStackEntryAsState()

    // Local UI state kept with remember, so it survives recomposition but is lost if the screen
    // leaves composition.
    var showDeleteDialog by remember { mutableStateOf(false) }
    // Holds the episode chosen through a row's long press until the dialog is answered. It is not
    // cleared on dismiss, but it is only read while the dialog is showing, and every long press
    // sets it again before opening.
    var selectedPodcastToDelete by remember { mutableStateOf<PodcastDownloadData?>(null) }

    // The dialog exists only while the flag is true, and every exit path clears it: outside
    // dismiss, Cancel and Sil.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text(text = "Silmeyi Onaylayın") },
            text = { Text(text = " \"${selectedPodcastToDelete?.episodeName}\" isimli podcast bölümünü silmek istediğinize emin misiniz?") },
            confirmButton = {
                TextButton(
                    onClick = {
                        selectedPodcastToDelete?.let {
                            // When no episode is selected, confirming only closes the dialog and
                            // nothing is deleted.
                            sharedViewModel.deletePodcastEpisodeFromDownloadedData(it)
                        }
                        showDeleteDialog = false
                    }
                ) {
                    Text("Sil")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text("İptal")
                }
            }
        )
    }

    // Keyed on Unit, so the page view is sent once each time this screen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        sharedViewModel.sendPageViewEvent(KMGPageView.ARCHIVE.key)
    })

    LaunchedEffect(key1 = favoriteStationsDataBase.value, block = {

    })

    // The effect restarts only when the route string changes. A null entry or route never matches,
    // so the fetch runs only when the radio tab route becomes current.
    LaunchedEffect(key1 = backState?.destination?.route) {
        val currentRoute = backState?.destination?.route
        if (currentRoute == Screen.TabRadioScreen.route) {
            model.fetchCurrentStation()
        }
    }

    // Keeps only the map's values and ignores its keys. For example, a map with entries "a" to s1
    // and "b" to s2 becomes [s1, s2], in the map's iteration order, and a null database or map
    // gives an empty list.
    val favoriteStationDatabase: List<Station> =
        favoriteStationsDataBase.value?.let { database ->
            database.favoriteStations?.values?.toList()
        } ?: listOf()

    // Built the same way as the station list, so no favorites and not-yet-loaded data both show
    // the empty message.
    val favoritePodcastDatabaseContent =
        favoritePodcastDatabase.value?.let { database ->
            database.favoritePodcasts?.values?.toList()
        } ?: listOf()

    // Flattens the nested map of podcast to episode to download data into one list. For example,
    // P1 with episodes e1 and e2 plus P2 with e3 gives [e1, e2, e3]. The list is rebuilt on every
    // recomposition.
    val podcastDownloadDataListContent: MutableList<PodcastDownloadData> = mutableListOf<PodcastDownloadData>()
    podcastDownloadDataListContent.addAll(
        podcastDownloadDataBase.value?.let { database ->
            database.podcastDownload
                ?.values
                ?.toList()
                ?.flatMap {
                    it.values.toList()
                }

        } ?: listOf()
    )

    // Opens the podcast detail page in the parent navigation graph
    fun handlePodcastClick(podcast: PodcastSummary, controller: NavController) {
        // The detail route takes an Int, so the string id is parsed. For example, "42" becomes 42,
        // while a null or non-numeric id such as "abc" falls back to 0.
        controller.navigate(
            Screen.TabPodcastDetailScreen.passPodcastId(podcast.id?.toIntOrNull() ?: 0)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = APP_TOP_PADDING
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The app bar gets the inner navController, unlike the podcast rows, which navigate
        // through the parent.
        CustomAppBar(
            title = "Arşiv",
            sharedViewModel = sharedViewModel,
            navController = navController
        )

        // Every section has the same shape: a header, a spacer, and then either a spacer-framed
        // empty message or one row per entry.
        LazyColumn(modifier = Modifier.padding(12.dp)) {
            item { Text("Favori İstasyonlar") }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            if (favoriteStationDatabase.isEmpty()) {
                item { Spacer(modifier = Modifier.height(8.dp)) }
                item { Text("Favori istasyonunuz bulunmamaktadır.") }
                item { Spacer(modifier = Modifier.height(8.dp)) }
            } else {
                // The landscape or portrait row is chosen per item from windowSizeClass, and both
                // variants share the same click handling.
                items(favoriteStationDatabase) { station ->
                    if (showLandscape(windowSizeClass)) {
                        FavoriteStationItemLandscape(station) {
                            station?.let {
                                // Playback goes through the shared model with isCalledArchive set
                                // to true.
                                sharedViewModel.playStation(station = it, isCalledArchive = true)
                            }
                        }
                    } else {
                        FavoriteStationItem(station) {
                            station?.let {
                                sharedViewModel.playStation(station = it, isCalledArchive = true)
                            }
                        }
                    }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item { Text("Favori Podcastler") }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            if (favoritePodcastDatabaseContent.isEmpty()) {
                item { Spacer(modifier = Modifier.height(8.dp)) }
                item { Text("Favori podcastiniz bulunmamaktadır.") }
                item { Spacer(modifier = Modifier.height(8.dp)) }
            } else {
                items(favoritePodcastDatabaseContent) { podcast ->
                    if (showLandscape(windowSizeClass)) {
                        // Favorite rows pass an empty onLongClick, so only downloaded rows can
                        // open the delete dialog. The title and subtitle fall back to empty
                        // strings when null.
                        PodcastGridItemLandScape(
                            podcast.title ?: "",
                            podcast?.subtitle ?: "",
                            podcast?.urlThumbnailPhone,
                            true,
                            id = podcast.id,
                            onClick = { handlePodcastClick(podcast, parentNavHostController) },
                            onLongClick = {}
                        )
                    } else {
                        // Same arguments as the landscape variant, so the two layouts behave
                        // alike.
                        PodcastGridItem(
                            podcast.title ?: "",
                            podcast?.subtitle ?: "",
                            podcast?.urlThumbnailPhone,
                            true,
                            id = podcast.id,
                            onClick = { handlePodcastClick(podcast, parentNavHostController) },
                            onLongClick = {}
                        )
                    }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            item { Text("İndirilen Bölümler") }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            if (podcastDownloadDataListContent.isEmpty()) {
                item { Spacer(modifier = Modifier.height(8.dp)) }
                item { Text("İndirilmiş bölümünüz bulunmamaktadır.") }
                item { Spacer(modifier = Modifier.height(8.dp)) }
            } else {
                // The podcast name is used as the title and the episode title as the subtitle. The
                // id passed is the episodeId, not the podcast's id.
                items(podcastDownloadDataListContent) { podcast ->
                    if (showLandscape(windowSizeClass)) {
                        // A long press stores this episode before it raises the dialog flag, so
                        // the dialog text and the Sil button always refer to the row that was
                        // pressed.
                        PodcastGridItemLandScape(
                            podcast.podcastName ?: "",
                            podcast.episode?.title ?: "",
                            podcast?.podcastImageUrl,
                            true,
                            id = podcast.episodeId,
                            onClick = { sharedViewModel.playPodcastEpisodeFromDownloadedData(podcast) },
                            onLongClick = {
                                selectedPodcastToDelete = podcast
                                showDeleteDialog = true
                            }
                        )
                    } else {
                        PodcastGridItem(
                            podcast.podcastName ?: "",
                            podcast.episode?.title ?: "",
                            podcast?.podcastImageUrl,
                            true,
                            id = podcast.episodeId,
                            onClick = { sharedViewModel.playPodcastEpisodeFromDownloadedData(podcast) },
                            onLongClick = {
                                selectedPodcastToDelete = podcast
                                showDeleteDialog = true
                            }
                        )
                    }
                }
            }
            // Trailing space so the last row is not flush with the bottom edge.
            item { Spacer(modifier = Modifier.height(32.dp)) }
        }


    }
}
