package com.velbelix.tv.media.presentation.screen.player.full

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.typography

// Podcast progress bar: keeps the current position and duration in state
// and draws them beside a slider.
@Composable
fun PodcastProgress(
    modifier: Modifier = Modifier,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    state: PlaybackState?,
    data: PlayerData?,
    sharedViewModel: MainViewModel,
    onBarClick: () -> Unit,
    onDismiss: () -> Unit
) {
    Log.e("currentPosition 1", "PodcastProgress ${data?.currentPosition}")
    // remember keeps only the first value, so later positions from data do not reach this state
    // without the effect below; a null data or position starts at 0.
    val currentPosition = remember { mutableIntStateOf(data?.currentPosition ?: 0) }
    val duration = remember { mutableIntStateOf(data?.duration ?: 0) }
    // Keyed on position and duration, this copies each new value from data into local state, so
    // the slider follows playback.
    LaunchedEffect(data?.currentPosition, data?.duration) {
        currentPosition.intValue = data?.currentPosition ?: 0
        duration.intValue = data?.duration ?: 0
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // The label shows the formatted string from data, not the local value, so it does not
            // follow the thumb during a drag.
            Text(
                data?.currentPositionString ?: "",
                style = typography.displaySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
            )
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 2.dp)
            ) {
                Log.e("currentPosition", currentPosition.intValue.toString())
                // Dragging only changes local state; the seek is sent once, from
                // onValueChangeFinished, with the last dragged position.
                Slider(
                    value = currentPosition.intValue.toFloat(),
                    onValueChange = { newPosition ->
                        currentPosition.intValue = newPosition.toInt()
                    },
                    valueRange = if (duration.intValue > 0) {
                        // With a duration of 180, the slider runs from 0 to 180 in the same units
                        // as currentPosition, and the released value goes to seekTo unchanged.
                        0f..duration.intValue.toFloat()
                    } else {
                        // An unknown or zero duration gives an empty range rather than an inverted
                        // one.
                        0f..0f
                    },
                    onValueChangeFinished = {
                        sharedViewModel.seekTo(currentPosition.intValue)
                    },
                    colors = SliderDefaults.colors(
                        thumbColor = Color.Transparent,
                        activeTrackColor = Color.Red,
                        inactiveTrackColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.1f)
                    ),
                )
            }
            // A null data or duration string leaves this label empty.
            Text(
                data?.durationStr ?: "",
                style = typography.displaySmall.copy(color = MaterialTheme.colorScheme.onBackground),
            )
        }
    }
}
