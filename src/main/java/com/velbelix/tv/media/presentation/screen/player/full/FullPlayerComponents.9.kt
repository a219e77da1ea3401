package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.domain.model.req.discover.ShowId
import com.velbelix.tv.domain.model.resp.song.StationInfo
import com.velbelix.tv.media.presentation.screen.MainViewModel

// Lays out the station or podcast title, the playback controls and the action row.
@Composable
fun PlayerScreenContent(
    playerData: PlayerData?,
    currentlyShowItem: StationInfo?,
    sharedViewModel: MainViewModel,
    playerState: PlaybackState,
    isNews: Boolean,
    isFavorite: Boolean?,
    showPlayingInfo: MutableState<Boolean>,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    onBarClick: () -> Unit,
    onDismiss: () -> Unit,
    onShowLoginDialog: (Boolean) -> Unit,
    settingPage: MutableState<Boolean>,
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Fixed 1dp gap above the info text; the inner column then fills the remaining space with
        // 32dp padding and spreads its three rows apart.
        Spacer(modifier = Modifier.height(1.dp))

        // Player data wins over the current show item field by field, so title and subtitle can
        // come from different sources when only one of them is null in playerData.
        val title = playerData?.title ?: currentlyShowItem?.slogan
        val subTitle = playerData?.subTitle ?: currentlyShowItem?.shortDescription

        PlayerInfoItem(title = title, subTitle = subTitle)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null playerData also takes this branch, so the station-name component must cope
            // with null data; only a non-null podcast reaches PodcastProgress.
            if (playerData?.playerType != PlayerType.PODCAST) {
                CurrentStationNameComponent(data = playerData)
            } else {
                PodcastProgress(
                    modifier = Modifier.fillMaxWidth(),
                    onPlaybackEvent = onPlaybackEvent,
                    state = playerState,
                    data = playerData,
                    sharedViewModel = sharedViewModel,
                    onBarClick = onBarClick,
                    onDismiss = onDismiss
                )
            }


            // Uses the same podcast test as the branch above, so the progress bar and the seek
            // icons always appear together, and PlayerButton appears only with the station name.
            if (playerData?.playerType == PlayerType.PODCAST) {
                PodcastSeekIcons(
                    sharedViewModel = sharedViewModel,
                    data = playerData,
                    isNews = isNews,
                    playerState = playerState,
                    showPlayingInfo = showPlayingInfo,
                    onPlaybackEvent = onPlaybackEvent
                )
            } else {
                PlayerButton(
                    state = playerState,
                    data = playerData,
                    onPlaybackEvent = onPlaybackEvent,
                    sharedViewModel = sharedViewModel,
                    showPlayingInfo = showPlayingInfo
                )
            }


            // A null playerData has a null podcastId, which differs from ShowId.News.id, so the
            // action row still shows when there is no player data; only the news show hides it.
            if (playerData?.podcastId != ShowId.News.id) {
                PlayerActionRow(
                    showPlayingInfo = showPlayingInfo,
                    isFavorite = isFavorite,
                    sharedViewModel = sharedViewModel,
                    data = playerData,
                    onShowLoginDialog = onShowLoginDialog,
                    settingPage = settingPage
                )
            }
        }
    }
}
