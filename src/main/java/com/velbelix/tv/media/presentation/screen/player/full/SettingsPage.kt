/*
 * Renders the full player's settings screen as a column of action rows, with a close label pinned
 * to the bottom. The rows cover podcast episode download, sleep mode, sound quality, link sharing
 * and Instagram story sharing. The download row follows the view model's episodeDownloadStatus
 * flow, and composition asks the view model to refresh that status for the current episode. Sleep
 * mode, sound quality and dismissal go back to the caller through callbacks. Link sharing finds
 * the URL through PodcastManager for podcasts, or through the view model's current station
 * otherwise.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.media.R
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.podcast.DownloadStatus
import com.velbelix.tv.media.extension.shareUrl
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.player.full.components.shareToInstagram
import com.velbelix.tv.media.presentation.theme.typography

@Composable
fun SettingPage(
    data: PlayerData?,
    onDismiss: () -> Unit,
    windowSizeClass: WindowSizeClass,
    sharedViewModel: MainViewModel,
    fullPlayerViewModel: FullPlayerViewModel,
    onClickSoundQuality: () -> Unit,
    onClickSleepMode: () -> Unit,
) {
    val context = LocalContext.current
    // Collected with lifecycle awareness, so updates are only observed while the host lifecycle is
    // at least started. Reading .value below makes the download row recompose whenever the status
    // changes.
    val downloadStatus = sharedViewModel.episodeDownloadStatus.collectAsStateWithLifecycle()

    // This runs on every composition, not once. It only runs when both ids are non-empty, so radio
    // playback or a partly loaded PlayerData leaves the last collected status untouched.
    if (data != null && !data.podcastId.isNullOrEmpty() && !data.episodeId.isNullOrEmpty()) {
        sharedViewModel.findCurrentDownloadStatusOfEpisode(
            data.podcastId,
            data.episodeId
        )
    }
    // Box stacks its children, so the close label at the end overlays the bottom of the centred
    // column instead of following it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(36.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The download row exists only for podcasts. A null data fails this comparison, so
            // nothing is shown.
            if (data?.playerType == PlayerType.PODCAST) {
                // Both the DOWNLOADED and DOWNLOADING rows have empty click handlers, so only the
                // remaining case can start a download.
                if (downloadStatus.value == DownloadStatus.DOWNLOADED) {
                    BottomSheetItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_downloadepisode),
                        windowSizeClass = windowSizeClass,
                        text = "B\u00f6l\u00fcm\u00fc Indirildi",
                        onClick = {}
                    )
                } else if (downloadStatus.value == DownloadStatus.DOWNLOADING) {
                    BottomSheetItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_downloadepisode),
                        windowSizeClass = windowSizeClass,
                        text = "\u0130ndiriliyor...",
                        onClick = {}
                    )
                } else {
                    // This spacer only appears in the not-downloaded case, so the gap above the
                    // download row differs between states.
                    Spacer(modifier = Modifier.height(16.dp))

                    BottomSheetItem(
                        icon = ImageVector.vectorResource(R.drawable.ic_gomainpage),
                        windowSizeClass = windowSizeClass,
                        text = "B\u00f6l\u00fcm\u00fc \u0130ndir",
                        onClick = {
                            sharedViewModel.downloadPodcast(data)
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            BottomSheetItem(
                icon = ImageVector.vectorResource(R.drawable.ic_sleepmode),
                windowSizeClass = windowSizeClass,
                text = "Uyku modu",
                onClick = {
                    onClickSleepMode()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))

            BottomSheetItem(
                icon = ImageVector.vectorResource(R.drawable.ic_voicequality),
                windowSizeClass = windowSizeClass,
                text = "Ses kalitesini d\u00fczenle",
                onClick = {
                    onClickSoundQuality()
                }
            )

            // This gap is 8 dp while the others are 16 dp, so the share row sits closer to the
            // sound quality row.
            Spacer(modifier = Modifier.height(8.dp))
            BottomSheetItem(
                icon = ImageVector.vectorResource(R.drawable.ic_share),
                windowSizeClass = windowSizeClass,
                text = "Payla\u015f",
                onClick = {
                    val url = if (data?.playerType == PlayerType.PODCAST) {
                        // Returning from the click lambda ends the action with nothing shared. For
                        // example, a podcastId of "abc" gives a null from toIntOrNull and exits
                        // here.
                        val id: Int = data.podcastId?.toIntOrNull() ?: return@BottomSheetItem
                        val podcastResponse = PodcastManager.getPodcastById(id)
                        // The episode is looked up by its parsed numeric id. A missing podcast, a
                        // missing map, an unparsable id or an absent entry all give a null url.
                        podcastResponse?.episodesMap?.get(data.episodeId?.toIntOrNull())?.urlShare
                    } else {
                        // data?.currentStationId passes null to the lookup when data itself is
                        // null.
                        sharedViewModel.findCurrentStation(data?.currentStationId)?.urlShare
                    }

                    if (url != null) {
                        context.shareUrl(url)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            BottomSheetItem(
                icon = ImageVector.vectorResource(R.drawable.ic_instagram_share),
                windowSizeClass = windowSizeClass,
                text = stringResource(id = R.string.share_instagram_story),
                onClick = {
                    shareToInstagram(context, data, sharedViewModel, fullPlayerViewModel)
                }
            )
        }

        // Tapping anywhere across the full-width label calls onDismiss. The clickable comes before
        // the padding, so the vertical padding is part of the touch area.
        Text(
            text = "KAPAT",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable { onDismiss() }
                .padding(vertical = 16.dp),
            textAlign = TextAlign.Center,
            style = typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}
