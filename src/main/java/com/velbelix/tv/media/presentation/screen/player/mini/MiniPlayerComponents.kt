/*
 * Draws the collapsed mini player bar at the bottom of the home screen, in a portrait size and a
 * landscape size, and turns taps on its control into playback commands. Both composables read the
 * current PlayerData and PlaybackState. They show cover art, a headline and a second text line,
 * and on the right either a spinner while loading or a tappable icon. The icon comes from
 * getPlaybackIcon, and a tap on it goes to handlePlayback. handlePlayback either forwards Pause at
 * once, or logs an analytics event through the shared MainViewModel and then forwards Play.
 * Tapping anywhere else on the bar calls onBarClick.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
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
import com.velbelix.tv.media.presentation.theme.typography

/**
 * Portrait mini player bar, 55dp high. Both data and state may be null; then the texts are empty,
 * the cover shows no image and no control icon is drawn.
 */
@Composable
fun HomeBottomBarItem(
    data: PlayerData?, state: PlaybackState?, isDarkMode: Boolean = false,
    sharedViewModel: MainViewModel, onBarClick: () -> Unit, onPlaybackEvent: (PlaybackCommand) -> Unit,
) {

    // The whole bar is clickable, but the control icon has its own clickable, and Compose gives a
    // tap to the innermost clickable. So tapping the icon toggles playback without also firing
    // onBarClick.
    Box(
        modifier =
            Modifier.height(55.dp).background(MaterialTheme.colorScheme.secondaryContainer)
                .clickable(onClick = onBarClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,) {

            Box(
                modifier = Modifier.padding(5.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // fillMaxHeight together with a 1:1 aspect ratio makes the cover a square sized
                // from the bar height less padding. For example, 55dp minus 2 × 5dp gives a 45dp
                // square.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = data?.trackCoverUrl
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxHeight().aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )
            }

            // weight(1f) gives the texts all the width left between the cover and the control, so
            // long titles are cut with an ellipsis instead of pushing the control off the bar.
            Column(
                modifier = Modifier.weight(1f)
                    .fillMaxHeight()
                    .padding(vertical = 8.dp)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // For a station, the headline is the station name and the title moves to the
                // second line. For any other type, the headline is the title. A null value in
                // either case shows as empty text.
                Text(
                    text = data?.let {
                        if (it.playerType == PlayerType.STATION)
                            it.currentStationName
                        else it.title
                    } ?: "",
                    style = typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The subtitle and, for stations, the title after the dot.
                    Text(
                        text = data?.subTitle ?: "",
                        style = typography.bodySmall.copy(
                            color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Normal, fontSize = 12.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    Spacer(Modifier.width(4.dp))

                    // Only station items get more on this line: a 4dp round dot as a separator,
                    // then the title. A station therefore reads as subtitle, dot, title, while
                    // other types show the subtitle alone.
                    data?.let {
                        if (it.playerType == PlayerType.STATION) {
                            Box(
                                modifier =
                                    Modifier.size(4.dp).clip(CircleShape)
                                        .background(MaterialTheme.colorScheme.onBackground)
                            )

                            Spacer(Modifier.width(4.dp))

                            Text(
                                text = data?.title ?: "",
                                style = typography.bodySmall.copy(
                                    MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Normal, fontSize = 12.sp
                                ),
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1
                            )
                        }
                    }
                }

            }

            // While loading, a spinner replaces the icon, so no tap can reach handlePlayback in
            // this state. handlePlayback therefore never sees Loading from this bar.
            if (state == PlaybackState.Loading) {
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(48.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(24.dp)
                            .align(Alignment.Center)
                            .height(24.dp),
                        color = Color.Red
                    )
                }
            } else {
                // The model is a drawable resource id, which Coil's painter loads like any other
                // image. With a null state the model is null, nothing is drawn and the click
                // lambda does nothing.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = state?.let { getPlaybackIcon(it, data, isDarkMode) }
                    ),
                    contentDescription = "Music",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(36.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 24.dp),
                            onClick = {
                                state?.let {
                                    handlePlayback(
                                        data, it, sharedViewModel, onPlaybackEvent
                                    )
                                }
                            }
                        ),
                    contentScale = ContentScale.Crop
                )
            }

        }
    }
}


/**
 * Landscape variant with the same structure and rules as HomeBottomBarItem, but scaled up: a 70dp
 * bar, 10dp padding around the cover (a 50dp square), 20sp and 16sp text, a 32dp spinner, and a
 * 48dp icon with 32dp end padding. The two composables share no layout code, so a change in
 * behaviour has to be made in both.
 */
@Composable
fun HomeBottomBarItemLandScape(
    data: PlayerData?, state: PlaybackState?, isDarkMode: Boolean = false,
    sharedViewModel: MainViewModel, onBarClick: () -> Unit,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
) {

    Box(
        modifier =
            Modifier.height(70.dp).background(MaterialTheme.colorScheme.secondaryContainer)
                .clickable(onClick = onBarClick),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,) {

            Box(
                modifier = Modifier.padding(10.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                Image(
                    painter = rememberAsyncImagePainter(
                        model = data?.trackCoverUrl
                    ),
                    contentDescription = "",
                    modifier = Modifier.fillMaxHeight().aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )
            }

            Column(
                modifier = Modifier.weight(1f)
                    .fillMaxHeight()
                    .padding(vertical = 8.dp)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data?.let {
                        if (it.playerType == PlayerType.STATION)
                            it.currentStationName
                        else it.title
                    } ?: "",
                    style = typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
                        fontSize = 20.sp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = data?.subTitle ?: "",
                        style = typography.bodySmall.copy(
                            color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Normal, fontSize = 16.sp
                        ),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )

                    Spacer(Modifier.width(4.dp))

                    data?.let {
                        if (it.playerType == PlayerType.STATION) {
                            Box(
                                modifier =
                                    Modifier.size(4.dp).clip(CircleShape)
                                        .background(MaterialTheme.colorScheme.onBackground)
                            )

                            Spacer(Modifier.width(4.dp))

                            Text(
                                text = data?.title ?: "",
                                style = typography.bodySmall.copy(
                                    MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Normal, fontSize = 16.sp
                                ),
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1
                            )
                        }
                    }
                }

            }

            if (state == PlaybackState.Loading) {
                Box(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(48.dp)
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .width(32.dp)
                            .align(Alignment.Center)
                            .height(32.dp),
                        color = Color.Red
                    )
                }
            } else {
                // Same tap path as the portrait bar. The ripple radius stays at 24dp even though
                // the icon here is 48dp, so the ripple roughly matches the icon instead of
                // spreading past it.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = state?.let { getPlaybackIcon(it, data, isDarkMode) }
                    ),
                    contentDescription = "Music",
                    modifier = Modifier
                        .padding(end = 32.dp)
                        .size(48.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 24.dp),
                            onClick = {
                                state?.let {
                                    handlePlayback(
                                        data, it, sharedViewModel, onPlaybackEvent
                                    )
                                }
                            }
                        ),
                    contentScale = ContentScale.Crop
                )
            }

        }
    }
}

/**
 * Toggles playback for the mini player. Only Playing counts as playing; any other state leads to a
 * Play command, while Playing leads to Pause. Before Play is dispatched, an analytics event tagged
 * with the mini player page key is sent through the view model, always in that order.
 */
fun handlePlayback(
    playerData: PlayerData?, playerState: PlaybackState,
    sharedViewModel: MainViewModel, onPlaybackEvent: (PlaybackCommand) -> Unit,
) {
    val isPlaying = playerState is PlaybackState.Playing

    // A null playerData gives a null type and falls into the podcast branch. That branch then
    // sends a podcast event with a null name and a Play command carrying whatever episode the view
    // model currently holds.
    when (playerData?.playerType) {
        PlayerType.STATION -> {
            if (isPlaying) {
                onPlaybackEvent(PlaybackCommand.Pause)
            } else {
                // Example: for a station in any state other than Playing, the radio event is sent
                // with the current station name, and then Play is sent with a null station and no
                // episode.
                sharedViewModel.sendEventRadioPlayer(
                    playerData?.currentStationName, KMGPageViewType.MINIPLAYER.key
                )

                onPlaybackEvent(PlaybackCommand.Play(station = null))
            }
        }

        // Anything that is not a station is treated as a podcast.
        else -> {
            if (isPlaying) {
                onPlaybackEvent(
                    PlaybackCommand.Pause
                )
            } else {
                // The podcast event uses podcastName rather than the title shown in the bar.
                sharedViewModel.sendEventPodcastPlayer(
                    playerData?.podcastName, KMGPageViewType.MINIPLAYER.key
                )

                // The episode is read from currentPodcastEpisode at tap time, so the Play command
                // carries the value the view model holds at that moment.
                onPlaybackEvent(
                    PlaybackCommand.Play(
                        station = null,
                        episode = sharedViewModel.currentPodcastEpisode.value
                    )
                )
            }
        }
    }

}

/**
 * Picks the drawable resource id for the control icon from the playback state, the player type and
 * the theme flag. It is only called with a non-null state, because the composables wrap the call
 * in state?.let.
 */
fun getPlaybackIcon(
    playerState: PlaybackState,
    playerData: PlayerData?,
    isDarkMode: Boolean,
): Int {
    val isPlaying = playerState is PlaybackState.Playing

    return if (isPlaying) {
        // While playing, podcasts get a pause icon, and every other type, including a null
        // playerData, gets the mini stop icon. Tapping either one sends Pause through
        // handlePlayback.
        when (playerData?.playerType) {
            PlayerType.PODCAST -> if (isDarkMode) R.drawable.ic_pause_full_dark else R.drawable.ic_pause_full_white
            else -> if (isDarkMode) R.drawable.ic_stop_mini_dark else R.drawable.ic_play_stop_mini
        }
    } else {
        // When not playing, the play icon depends only on the dark mode flag, not on the player
        // type. So a station and a podcast show the same icon here.
        if (isDarkMode) R.drawable.ic_play_mini_dark else R.drawable.ic_play_mini
    }
}
