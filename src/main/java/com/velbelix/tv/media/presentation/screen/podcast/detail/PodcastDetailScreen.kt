/*
 * Renders a podcast's detail screen: a header, a two-tab switch between the episode list and the
 * podcast description, and one row per episode with download status, remaining time and a play or
 * pause control. PodcastDetailViewModel supplies the podcast and episode flows. MainViewModel
 * supplies playback state, the cue point, connectivity, theme and the playback and download
 * actions. The podcast is fetched again whenever the playback state changes, so positions and
 * statuses are refreshed. EpisodeList works out each episode's remaining-time label and sort
 * order, then hands each episode to PodcastRow for drawing.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail

import android.text.util.Linkify
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.google.android.material.textview.MaterialTextView
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.media.R
import com.velbelix.tv.data.SharedPrefForMigration
import com.velbelix.tv.domain.model.resp.podcast.DownloadStatus
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.media.extension.isWifiConnected
import com.velbelix.tv.media.presentation.components.OfflineWarningDialog
import com.velbelix.tv.media.presentation.components.SelectionItem
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.podcast.detail.components.EpisodeReleaseDate
import com.velbelix.tv.media.presentation.screen.widget.AppBackButton
import com.velbelix.tv.media.presentation.screen.widget.PodcastDetailHeader
import com.velbelix.tv.media.presentation.screen.widget.PodcastDetailHeaderLandScape
import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.tintColorIcon
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.NetworkMonitor
import com.velbelix.tv.media.util.showLandscape

/**
 * Entry composable for the detail route. System back and the app bar back button both pop
 * bottomNavController, not navController. While the device is offline, the whole screen is
 * replaced by the offline dialog.
 */
@Composable
fun PodcastDetailScreen(
    navController: NavHostController,
    bottomNavController: NavHostController,
    podcastId: String?,
    windowSizeClass: WindowSizeClass,
    viewModel: PodcastDetailViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    onPlaybackEvent: (PlaybackCommand) -> Unit
) {
    val podcastState = viewModel.podcast.collectAsStateWithLifecycle()
    // The episodes flow is collected with an initial value of null, so nothing is copied from it
    // until it emits.
    val episodesState = viewModel.episodes.collectAsStateWithLifecycle(null)
    // Plain remember, not rememberSaveable, so the chosen tab survives recomposition but falls
    // back to EPISODES when the composable is recreated.
    val selectedTab = remember { mutableStateOf(Tab.EPISODES) }
    val playbackState = sharedViewModel.playbackState.observeAsState()
    val cuePointState = sharedViewModel.cuePoint.collectAsStateWithLifecycle()
    val episodesMap = remember { mutableStateOf(podcastState.value?.episodesMap) }
    val showOfflineDialog = sharedViewModel.showOfflineDialog.collectAsStateWithLifecycle()
    val isInternetAvailable = sharedViewModel.isInternetAvailable.collectAsStateWithLifecycle()
    // SYSTEM follows the device's dark setting. The resolved flag is used only by the offline
    // dialog below.
    val isDarkMode = when (sharedViewModel.themePreference.collectAsState().value) {
        ThemePreference.LIGHT -> false
        ThemePreference.DARK -> true
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    // Keyed on Unit, so the page view is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // Track page view once screen is active
        sharedViewModel.sendPageViewEvent(KMGPageView.PODCAST_DETAIL_VIEW.key)
    }

    // podcastId is passed through even when null. Any handling of null is left to fetchPodcast.
    LaunchedEffect(podcastId) {
        viewModel.fetchPodcast(podcastId)
    }

    // Re-fetches on every playback state change, for example Playing to paused, so the rows show
    // updated positions and download status. On first composition both this effect and the one
    // above run, so the podcast is requested twice.
    LaunchedEffect(playbackState.value) {
        viewModel.fetchPodcast(podcastId)
    }

    // Only non-null emissions are copied, so a null from either source leaves the last known map
    // in place.
    LaunchedEffect(episodesState.value) {
        episodesState.value?.let {
            episodesMap.value = it
        }
    }

    LaunchedEffect(podcastState.value) {
        Log.e("PodcastDetailScreen", "Podcast: ${podcastState.value?.episodesMap}")
        podcastState.value?.let {
            it.episodesMap?.let { episodesMap.value = it }
        }
    }

    viewModel.observePodcastDownloader()

    // Remembered so the same instance is added and later removed. It is created enabled and stays
    // enabled for as long as it is registered.
    val onBackPressedCallback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                bottomNavController.popBackStack()
            }
        }
    }

    // The dispatcher is null when there is no owner. In that case no callback is registered, but
    // the app bar button still works because it calls handleOnBackPressed directly.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // Keyed on the dispatcher, so a new dispatcher gets the callback added again. onDispose
    // removes it, so back presses stop popping bottomNavController once the screen leaves
    // composition.
    DisposableEffect(backPressedDispatcher) {
        backPressedDispatcher?.addCallback(onBackPressedCallback)
        onDispose {
            onBackPressedCallback.remove()
        }
    }


    // Offline replaces the whole screen. If the dialog has been dismissed while still offline,
    // nothing is drawn. Both dialog buttons call the same dismiss action.
    if (!isInternetAvailable.value) {
        if (showOfflineDialog.value) {
            OfflineWarningDialog(isDarkMode, { NetworkMonitor.dismissOfflineWarning() }, { NetworkMonitor.dismissOfflineWarning() })
        }
    } else {
        Scaffold(
            topBar = {
                AppBackButton(
                    background = MaterialTheme.colorScheme.onSecondaryContainer
                ) {
                    // Reuses the back callback so the app bar button and system back pop the same
                    // back stack.
                    onBackPressedCallback.handleOnBackPressed()
                }
            },
        ) { paddingValues ->
            Column(
                Modifier.padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The header appears only after the podcast has loaded. Missing thumbnail, title
                // or subtitle values become empty strings, and showLandscape picks the landscape
                // or portrait header.
                podcastState.value?.let { podcast ->
                    if (showLandscape(windowSizeClass)) {
                        PodcastDetailHeaderLandScape(
                            podcast.urlThumbnailPhone ?: "",
                            podcast.title ?: "",
                            podcast.subtitle ?: "",
                            MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    } else {
                        PodcastDetailHeader(
                            podcast.urlThumbnailPhone ?: "",
                            podcast.title ?: "",
                            podcast.subtitle ?: "",
                            MaterialTheme.colorScheme.onSecondaryContainer
                        )
                    }
                }

                // Tab selector. Each item highlights when selectedTab matches it, and clicking it
                // writes its own Tab value.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tabs
                    SelectionItem(
                        "BÖLÜMLER",
                        windowSizeClass,
                        selectedTab.value == Tab.EPISODES
                    ) { selectedTab.value = Tab.EPISODES }
                    Spacer(modifier = Modifier.width(6.dp))
                    SelectionItem(
                        "HAKKINDA",
                        windowSizeClass,
                        selectedTab.value == Tab.ABOUT
                    ) { selectedTab.value = Tab.ABOUT }
                }

                // Content
                if (selectedTab.value == Tab.EPISODES) {
                    // The list is drawn only when both the podcast and its episodesMap are
                    // non-null. The cue point is converted to PlayerData so the rows can compare
                    // its episodeId with their own episode.
                    podcastState.value?.let { podcast ->
                        podcast.episodesMap?.let { episodes ->
                            EpisodeList(
                                navController,
                                episodes,
                                podcast,
                                onPlaybackEvent,
                                cuePointState.value?.toPlayerData(),
                                playbackState.value,
                                windowSizeClass,
                                viewModel,
                                sharedViewModel
                            )
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxSize(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The description is shown as plain text, with a null description shown as
                        // empty. Landscape uses displayLarge and portrait uses displayMedium, both
                        // recolored to onPrimaryContainer.
                        val description = podcastState.value?.description ?: ""
                        val bodyBold = if (showLandscape(windowSizeClass)) {
                            typography.displayLarge.copy(
                                color = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        } else {
                            typography.displayMedium.copy(
                                color = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        }
                        Text(text = description, style = bodyBold)
                    }
                }
            }
        }
    }
}


/**
 * Turns the episode map into a sorted list with remaining-time labels, may queue a download of the
 * first episode on Wi-Fi, and draws one PodcastRow per episode plus a bottom spacer. A row click
 * pauses the episode that is playing or starts playback through sharedViewModel.
 */
@Composable
fun EpisodeList(
    navController: NavHostController,
    episodeMap: HashMap<Int?, Episode?>?,
    podcast: Podcast?,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    playerData: PlayerData?,
    playbackState: PlaybackState?,
    windowSizeClass: WindowSizeClass,
    podcastDetailViewModel: PodcastDetailViewModel,
    sharedViewModel: MainViewModel
) {
    val context = LocalContext.current
    // Produces key and episode pairs. Null episode values are dropped. A null map gives an empty
    // list via the trailing elvis.
    val sortedEpisodes = episodeMap?.entries?.mapNotNull { entry ->
        val key = entry.key
        var value = entry.value ?: return@mapNotNull null
        // Only an episode without a known position looks for one saved in the migration
        // preferences. A stored value of 0L is treated as no saved position.
        if (value.currentDuration == null) {
            // Take over the playback position stored by the previous app version
            val managerStatus = SharedPrefForMigration.getEpisodeOldStatus(value)
            if (managerStatus != 0L) {
                // The position is assigned on the episode object held in the map, before the copy
                // below, so that map entry keeps the migrated position too. The Long is narrowed
                // to Int.
                value.currentDuration = managerStatus.toInt()
            }
        }
        // Compute remaining duration string after possible sync
        value = if (value.currentDuration != null) {
            // currentDuration is in milliseconds and durationSeconds is a numeric string. Example:
            // 125000 ms becomes 125 s. With a total of "600", remaining is 475 s, which gives 7
            // minutes and 55 seconds, shown as "07:55 DK KALDI".
            val dur = value.currentDuration ?: 0
            val currentSeconds = (dur.toLong() / 1000)
            // A missing or unparseable total counts as 0. Any saved position then yields a
            // negative remainder, which is labeled TAMAMLANDI.
            val totalSeconds = value.durationSeconds?.toLongOrNull() ?: 0L
            val remainingSeconds = (totalSeconds - currentSeconds)
            val safeRemaining = if (remainingSeconds >= 0) remainingSeconds else 0L
            val minutes = safeRemaining / 60
            val seconds = safeRemaining % 60
            // Ten seconds or less, including negative values, counts as finished. The clamped
            // safeRemaining is only formatted when the remainder is above 10, so the clamp never
            // changes the output.
            val remainingStr = if (remainingSeconds <= 10) {
                "TAMAMLANDI"
            } else {
                String.format("%02d:%02d", minutes, seconds) + " DK KALDI"
            }
            // copy puts the label on a new Episode. The map entry keeps its old
            // remainingDurationStr.
            value.copy(remainingDurationStr = remainingStr)
        } else {
            // Episodes with no position get a null label, and PodcastRow shows no remaining-time
            // text for them.
            value.copy(remainingDurationStr = null)
        }
        key to value
    }?.sortedBy { it.second.sortOrder ?: 0 } ?: emptyList()

    // This check sits in the composition body, not in an effect, so the first sorted episode is
    // handed to downloadEpisodeEnqueue each time EpisodeList composes while on Wi-Fi.
    if (context.isWifiConnected()) {
        sortedEpisodes.firstOrNull()?.second?.let { sharedViewModel.downloadEpisodeEnqueue(podcast, it) }
    }
    LazyColumn(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxSize()
    ) {
        // Each pair is destructured and its map key is ignored. Only the episode is passed on.
        items(sortedEpisodes) { (_, episode) ->
            PodcastRow(
                podcast,
                episode,
                playbackState,
                playerData,
                sharedViewModel,
                onPlaybackEvent,
                podcastDetailViewModel,
                windowSizeClass,
                sharedViewModel,
                onEpisodeClick = {
                    if (playbackState is PlaybackState.Playing && playerData?.episodeId == episode.id) {
                        // Pause is sent only when playback is in the Playing state and the
                        // player's episodeId equals this episode's id. A paused current episode or
                        // any other episode goes through playPodcastEpisode instead.
                        onPlaybackEvent(PlaybackCommand.Pause)
                    } else {
                        sharedViewModel.playPodcastEpisode(episode, podcast, isCalledFromPodcastDetail = true)
                    }
                }
            )
        }
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Portrait layout of one episode. A clickable text block shows the release date, a one-line title
 * and up to three lines of HTML subtitle. Below it, a control row shows download status, remaining
 * time, duration and the play or pause icon, followed by a faint divider.
 */
@Composable
fun PodcastRow(
    podcast: Podcast?,
    episode: Episode,
    playbackState: PlaybackState?,
    playerData: PlayerData?,
    sharedViewModel: MainViewModel,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    viewModel: PodcastDetailViewModel,
    windowSizeClass: WindowSizeClass,
    mainViewModel: MainViewModel,
    onEpisodeClick: () -> Unit
) {
    // The subtitle is parsed from HTML on every recomposition. A null subtitle becomes an empty
    // span.
    val descriptionSpanned =
        HtmlCompat.fromHtml(episode.subTitle ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    // Converted to an ARGB int because the platform TextView takes color ints, not Compose colors.
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()

    // Tapping anywhere on the text area does the same as the play icon: it plays the episode, or
    // pauses it while it is the one playing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEpisodeClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the text column take all the width the row has left.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            // Episode Title and Subtitle
            EpisodeReleaseDate(episode.releaseDateFormatted)
            Spacer(modifier = Modifier.height(4.dp))
            val bodyBold = typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 19.sp, fontWeight = FontWeight.SemiBold
            )
            Text(
                text = episode.title ?: "",
                style = bodyBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(4.dp))
            // AndroidView for TextView with HTML content
            AndroidView(
                factory = { context ->
                    MaterialTextView(context).apply {
                        // The factory runs once per view and only sets up link handling. Text,
                        // color, font and size are re-applied in update on each recomposition.
                        // TextView applies the autoLink mask when text is set, so web URLs in the
                        // subtitle become tappable.
                        autoLinkMask = Linkify.WEB_URLS
                        linksClickable = true
                        setLinkTextColor(textColor)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                update = {
                    it.maxLines = 3
                    it.text = descriptionSpanned
                    it.setTextColor(textColor)
                    it.typeface = FontFamilyProvider.sfFontRegularTypeface
                    it.textSize = 15f
                }
            )
        }
    }

    // Control row. Download status sits at the start, and the labels and play icon are pushed to
    // the end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Log.e("Episode", "Episode: ${episode.title} - ${episode.downloadStatus}")
        // Three cases. DOWNLOADED shows a static icon and DOWNLOADING shows a spinner. Any other
        // status, null included, shows a clickable icon that queues the download through
        // mainViewModel.
        if (episode.downloadStatus == DownloadStatus.DOWNLOADED) {
            Icon(
                painter = painterResource(id = R.drawable.ic_downloaded),
                contentDescription = null,
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
        } else if (episode.downloadStatus == DownloadStatus.DOWNLOADING) {
            // The 30dp box keeps the 24dp spinner in the same footprint as the 30dp icons, so the
            // row does not shift while downloading.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.size(30.dp)) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(24.dp)
                        .align(Alignment.Center)
                        .height(24.dp),
                    color = Color.Red
                )
            }
        } else {
            // Show download icon for non-downloaded episodes
            Icon(
                painter = painterResource(id = R.drawable.ic_download),
                contentDescription = null,
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp)
                    .clickable { episode?.let { mainViewModel.downloadEpisodeEnqueue(podcast, it) } },
                tint = tintColorIcon
            )
        }

        // Flexible spacer that absorbs free width, aligning the remaining-time label, duration and
        // play icon to the end.
        Spacer(modifier = Modifier.weight(1f))

        // Shown only when EpisodeList set a non-empty label, which means the episode has a saved
        // position.
        episode.remainingDurationStr?.let {
            if (it.isNotEmpty()) {
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier.align(Alignment.CenterVertically)) {
                    val mediumBoldStyle = typography.displaySmall.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Text(
                        text = it,
                        style = mediumBoldStyle
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(6.dp))
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.align(Alignment.CenterVertically)) {
            val mediumBoldStyle = typography.displaySmall.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = "${episode.duration} DK",
                style = mediumBoldStyle
            )
        }
        Spacer(modifier = Modifier.width(8.dp))

        // Same test as the click handler in EpisodeList: the Playing state and a matching
        // episodeId. A paused current episode therefore shows the play icon, and a click on it
        // resumes playback.
        val isCurrentlyPlaying = playbackState is PlaybackState.Playing &&
                playerData?.episodeId == episode.id
        val playButtonResource = if (isCurrentlyPlaying) R.drawable.ic_round_pause
        else R.drawable.ic_play_list

        // The drawable resource id is loaded through Coil's async painter rather than
        // painterResource.
        val painter = rememberAsyncImagePainter(playButtonResource)

        // This icon runs the same onEpisodeClick as the text area, so both targets toggle pause
        // and play identically.
        Icon(
            painter = painter,
            modifier = Modifier
                .width(34.dp)
                .clickable { onEpisodeClick() }
                .height(34.dp),
            contentDescription = null,
            tint = if (isCurrentlyPlaying) redCommon else tintColorIcon
        )
    }
    // Thin divider with 5dp spacing above and below, separating this episode from the next.
    Spacer(modifier = Modifier.height(5.dp))
    // Divider line
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.05f))
    )
    Spacer(modifier = Modifier.height(5.dp))
}

/**
 * Landscape counterpart of PodcastRow with the same structure and logic but larger sizes: a 20sp
 * title, 16-unit subtitle text, 40dp download icons, a 48dp play icon and a 3dp divider with 8dp
 * spacing.
 */
@Composable
fun PodcastRowLandScape(
    podcast: Podcast?,
    episode: Episode,
    playbackState: PlaybackState?,
    playerData: PlayerData?,
    sharedViewModel: MainViewModel,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    viewModel: PodcastDetailViewModel,
    windowSizeClass: WindowSizeClass,
    mainViewModel: MainViewModel,
    onEpisodeClick: () -> Unit
) {
    val descriptionSpanned =
        HtmlCompat.fromHtml(episode.subTitle ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant.toArgb()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEpisodeClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            // Episode Title and Subtitle
            EpisodeReleaseDate(episode.releaseDateFormatted)
            Spacer(modifier = Modifier.height(4.dp))
            val bodyBold = typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 20.sp, fontWeight = FontWeight.SemiBold
            )
            Text(
                text = episode.title ?: "",
                style = bodyBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(6.dp))
            // AndroidView for TextView with HTML content
            AndroidView(
                factory = { context ->
                    MaterialTextView(context).apply {
                        autoLinkMask = Linkify.WEB_URLS
                        linksClickable = true
                        setLinkTextColor(textColor)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                update = {
                    it.maxLines = 3
                    it.text = descriptionSpanned
                    it.setTextColor(textColor)
                    it.typeface = FontFamilyProvider.sfFontRegularTypeface
                    it.textSize = 16f
                }
            )
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Log.e("Episode", "Episode: ${episode.title} - ${episode.downloadStatus}")

        // Show different icons based on download status

        if (episode.downloadStatus == DownloadStatus.DOWNLOADED) {
            Icon(
                painter = painterResource(id = R.drawable.ic_downloaded),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp),
                tint = MaterialTheme.colorScheme.onBackground
            )
        } else if (episode.downloadStatus == DownloadStatus.DOWNLOADING) {
            // The 40dp box matches the landscape icon size, so the 32dp spinner takes the same
            // space as the download icons.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.size(40.dp)) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(32.dp)
                        .align(Alignment.Center)
                        .height(32.dp),
                    color = Color.Red
                )
            }
        } else {
            // Show download icon for non-downloaded episodes
            Icon(
                painter = painterResource(id = R.drawable.ic_download),
                contentDescription = null,
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .clickable { episode?.let { mainViewModel.downloadEpisodeEnqueue(podcast, it) } },
                tint = tintColorIcon
            )
        }

        Spacer(modifier = Modifier.weight(1f))


        episode.remainingDurationStr?.let {
            if (it.isNotEmpty()) {
                Box(contentAlignment = Alignment.TopStart, modifier = Modifier.align(Alignment.CenterVertically)) {
                    val mediumBoldStyle = typography.displaySmall.copy(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Text(
                        text = it,
                        style = mediumBoldStyle
                    )
                }
            }
        }


        Spacer(modifier = Modifier.width(8.dp))


        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.align(Alignment.CenterVertically)) {
            val mediumBoldStyle = typography.displaySmall.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp, fontWeight = FontWeight.Normal
            )
            Text(
                text = "${episode.duration} DK",
                style = mediumBoldStyle
            )
        }
        Spacer(modifier = Modifier.width(10.dp))

        // Playing is decided exactly as in PodcastRow, so both layouts choose the pause icon and
        // red tint under the same conditions.
        val isCurrentlyPlaying = playbackState is PlaybackState.Playing &&
                playerData?.episodeId == episode.id
        val playButtonResource = if (isCurrentlyPlaying) R.drawable.ic_round_pause
        else R.drawable.ic_play_list

        val painter = rememberAsyncImagePainter(playButtonResource)

        Icon(
            painter = painter,
            modifier = Modifier
                .width(48.dp)
                .clickable { onEpisodeClick() }
                .height(48.dp),
            contentDescription = null,
            tint = if (isCurrentlyPlaying) redCommon else tintColorIcon
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // Divider line
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(3.dp)
            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.05f))
    )
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * The two states of the detail screen's tab switch. EPISODES is the initial selection.
 */
enum class Tab {
    EPISODES,
    ABOUT
}
