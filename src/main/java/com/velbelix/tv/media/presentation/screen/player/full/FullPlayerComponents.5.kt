package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.redCommon

/**
 * Row of three 60dp action buttons for the full player: playing info toggle, favorite, and
 * settings. State changes go through the passed MutableStates and callbacks; this composable keeps
 * none of its own.
 */
@Composable
fun PlayerActionRow(
    showPlayingInfo: MutableState<Boolean>,
    isFavorite: Boolean?,
    sharedViewModel: MainViewModel,
    playerData: PlayerData?,
    onShowLoginDialog: (Boolean) -> Unit,
    settingPage: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Bottom
    ) {
        IconButton(
            onClick = { showPlayingInfo.value = !showPlayingInfo.value },
            modifier = Modifier.size(60.dp)
        ) {
            // A podcast gets its own icon; a null playerData or any other type falls back to the
            // default one.
            Icon(
                painter = if (playerData?.playerType == PlayerType.PODCAST) painterResource(R.drawable.ic_lyrics_podcast) else painterResource(
                    R.drawable.ic_lyrics
                ),
                contentDescription = "Play",
                tint = MaterialTheme.colorScheme.onBackground
            )
        }

        // Equal weights on both spacers keep the favorite button centered, whatever the widths of
        // the outer buttons.
        Spacer(Modifier.weight(1f))

        IconButton(
            onClick = {
                if (sharedViewModel.userData?.id != null) {
                    // playerData may be null here and is passed through unchanged.
                    sharedViewModel.toggleFavorite(playerData)
                } else {
                    onShowLoginDialog(true)
                }
            },
            modifier = Modifier.size(60.dp)
        ) {
            // A null favorite state is drawn the same as not favorite.
            Icon(
                painter = painterResource(R.drawable.ic_favorites),
                contentDescription = "Favorite",
                modifier = Modifier.size(60.dp),
                tint = if (isFavorite == true) redCommon else MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(Modifier.weight(1f))

        // This only opens settings; closing is left to whoever owns settingPage.
        IconButton(onClick = {
            settingPage.value = true
        }, modifier = Modifier.size(60.dp),
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_setting),
                    contentDescription = "Setting",
                    modifier = Modifier.size(30.dp),
                    tint = MaterialTheme.colorScheme.onBackground
                )
            })
    }
}
