package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.analytics.KMGPageViewType
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography
import java.util.Locale

@Composable
fun PlayerButton(
    state: PlaybackState?, data: PlayerData?, onPlaybackEvent: (PlaybackCommand) -> Unit,
    sharedViewModel: MainViewModel, showPlayingInfo: MutableState<Boolean>,
) {
    // While loading, a spinner replaces the button, so taps during loading send no command at all.
    if (state == com.velbelix.common.common.PlaybackState.Loading) {
        Box(contentAlignment = Alignment.TopStart) {

            CircularProgressIndicator(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.Center), // Position and size of the spinner
                color = redCommon, // Color of the spinner
                strokeWidth = 4.dp // Stroke width of the spinner
            )
        }
    } else {
        val painter = rememberAsyncImagePainter(
            model = if (state is com.velbelix.common.common.PlaybackState.Playing) {
                // While playing, a station shows a stop icon and anything else shows pause. This
                // mirrors the click handler, where a station also sends Pause rather than a
                // separate stop command.
                if (data?.playerType == PlayerType.STATION) R.drawable.ic_stop_full_dark else R.drawable.ic_pause_full_dark
            } else {
                R.drawable.ic_play_full_dark
            },
        )
        // The ripple is unbounded with a 24.dp radius, about half the 50.dp icon, so the feedback
        // circle stays close to the icon edge.
        val modifier = Modifier
            .size(50.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(bounded = false, radius = 24.dp),
                onClick = {
                    if (data?.playerType == PlayerType.STATION) {
                        if (state is com.velbelix.common.common.PlaybackState.Playing) {
                            onPlaybackEvent(com.velbelix.common.common.PlaybackCommand.Pause)
                        } else {

                            // Analytics for a station play is sent before the Play command, and
                            // only on resume, never on pause. The page type is RADIODETAIL while
                            // the playing-info view is shown, otherwise FULLPLAYER.
                            sharedViewModel.sendEventRadioPlayer(
                                data.currentStationName,
                                pageViewType = if (showPlayingInfo.value) KMGPageViewType.RADIODETAIL.key else KMGPageViewType.FULLPLAYER.key
                            )
                            onPlaybackEvent(
                                PlaybackCommand.Play(
                                    null
                                )
                            )
                        }
                    } else {
                        // A null player type falls into this branch and is handled as a podcast,
                        // so a null data still sends Play or Pause.
                        if (state is PlaybackState.Playing) {
                            onPlaybackEvent(com.velbelix.common.common.PlaybackCommand.Pause)
                        } else {
                            sharedViewModel.sendEventPodcastPlayer(
                                data?.podcastName,
                                pageViewType = if (showPlayingInfo.value) KMGPageViewType.RADIODETAIL.key else KMGPageViewType.FULLPLAYER.key
                            )
                            // A podcast resume passes the view model's current episode along with
                            // Play; a station resume passes no episode.
                            onPlaybackEvent(
                                PlaybackCommand.Play(
                                    null,
                                    episode = sharedViewModel.currentPodcastEpisode.value
                                )
                            )
                        }
                    }

                }
            )
        Image(
            painter = painter,
            contentDescription = "Music",
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
    }
}


@Composable
fun CurrentStationNameComponent(
    data: PlayerData?,
) {
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // The divider image is drawn first and the name second, so the centered text paints over
        // the divider.
        Image(
            painter = rememberAsyncImagePainter(
                model = R.drawable.ic_radio_divider,

                ),

            contentDescription = "Media Image", modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        )
        Text(
            text = data?.currentStationName?.uppercase(Locale("tr", "TR")) ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = Color.Red,
            textAlign = TextAlign.Center,
            style = typography.bodyLarge.copy(color = Color.Red, fontSize = 21.sp)
        )
    }
}
