package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.screen.MainViewModel

// Podcast seek row: skip-back and skip-forward buttons around the playback button.
@Composable
fun PodcastSeekIcons(
    sharedViewModel: MainViewModel,
    playerData: PlayerData,
    isNews: Boolean,
    state: PlaybackState,
    showPlayingInfo: MutableState<Boolean>,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
) {
    // SpaceAround keeps the three controls evenly spread across the full width. Top alignment
    // keeps the 40dp icons level with the playback button.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Both skip buttons call the view model with the current playerData; the jump size is set
        // there, not here. The icon swaps on isNews, but the action stays a 15-second seek either
        // way.
        IconButton(onClick = { sharedViewModel.seek15SecondsBack(playerData) }) {
            Icon(
                painter = painterResource(if (isNews) R.drawable.ic_prev else R.drawable.ic_back_fw),
                "Play",
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
        // The centre slot goes to PlayerButton, which receives showPlayingInfo as a MutableState
        // so it can toggle the info panel directly. State and events pass through unchanged.
        PlayerButton(
            state = state,
            playerData = playerData,
            onPlaybackEvent = onPlaybackEvent,
            sharedViewModel = sharedViewModel,
            showPlayingInfo = showPlayingInfo,
        )
        IconButton(onClick = { sharedViewModel.seek15SecondsNext(playerData) }) {
            Icon(
                painter = painterResource(if (isNews) R.drawable.ic_next else R.drawable.ic_next_fw),
                "Next",
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
    }
}
