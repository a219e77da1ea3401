/*
 * Compose pieces for the full-screen player: bottom-sheet rows, a marquee title, the podcast
 * progress slider, the play/pause/stop button and seek row, the action row, a lyrics or biography
 * panel, a blurred background and two drag-to-dismiss containers. PlayerScreenContent assembles
 * the player, choosing station or podcast widgets from PlayerData.playerType. Taps leave these
 * composables through the onPlaybackEvent callback or calls on MainViewModel. UI flags such as
 * showPlayingInfo and settingPage are MutableState objects owned by the caller and flipped here.
 * The podcast position is copied into local state so the slider can move freely while dragged and
 * seek once on release.
 */
package com.velbelix.tv.media.presentation.screen.player.full

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.util.showLandscape
import android.util.Log
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.media.presentation.screen.MainViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.analytics.KMGPageViewType
import com.velbelix.media.R
import com.velbelix.tv.media.presentation.theme.redCommon
import java.util.Locale
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import android.graphics.Typeface
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.google.android.material.textview.MaterialTextView
import com.velbelix.tv.domain.model.resp.song.SongInfo
import com.velbelix.tv.media.presentation.theme.font.FontFamilyProvider
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import com.velbelix.tv.media.util.rememberCoilPainter
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import com.velbelix.tv.domain.model.req.discover.ShowId
import com.velbelix.tv.domain.model.resp.song.StationInfo
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Renders a horizontal item commonly used within bottom sheets.
 *
 * Features:
 * - Supports landscape & portrait layout adjustments
 * - Clickable row with icon + title
 * - Responsive padding based on window size class
 *
 * @param icon Leading icon
 * @param text Display label text
 * @param onClick Triggered when item is clicked
 */
@Composable
fun BottomSheetItem(
    icon: ImageVector,
    windowSizeClass: WindowSizeClass,
    text: String,
    onClick: () -> Unit = {}
) {
    // Landscape uses 24 dp vertical padding, a 32 dp icon and a 24 dp gap; portrait uses 12, 24
    // and 16. itemHeight is vertical padding on each side, so a landscape row adds 24 dp above and
    // 24 dp below its content, 48 dp in all.
    val isLandscape = showLandscape(windowSizeClass = windowSizeClass)
    val itemHeight = if (isLandscape) 24.dp else 12.dp
    val iconSize = if (isLandscape) 32.dp else 24.dp
    val spaceBetweenIconAndText = if (isLandscape) 24.dp else 16.dp
    // clickable comes before padding in the chain, so the touch area covers the padding as well as
    // the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = itemHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The label is also the contentDescription, so accessibility services announce the same
        // text shown beside the icon.
        Icon(
            imageVector = icon,
            contentDescription = text,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.onBackground
        )
        Spacer(Modifier.width(spaceBetweenIconAndText))
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            style = typography.titleSmall
        )
    }
}

/**
 * Scrolling single-line marquee-style text component.
 *
 * Useful for media titles or long labels in constrained layouts. Uses Compose's built-in
 * marquee modifier behavior.
 *
 * @param text The text content to display.
 */
@Composable
fun MarqueeText(text: String) {
    // The full-width Box centres the text when it fits; basicMarquee only scrolls when the single
    // line is wider than the space it is given.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            modifier = Modifier
                .basicMarquee(),
            maxLines = 1,
            style = typography.headlineMedium.copy(
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        )
    }
}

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
    // remember alone would keep the first values forever, so the LaunchedEffect below overwrites
    // them whenever the incoming data changes. A null data or null field gives 0.
    val currentPosition = remember { mutableIntStateOf(data?.currentPosition ?: 0) }
    val duration = remember { mutableIntStateOf(data?.duration ?: 0) }
    // Keyed on both numbers: when either changes, the effect restarts and copies the new values
    // in, so a new position arriving mid-drag replaces the dragged one.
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
        // The slider Box has weight(1f), so the two time labels keep their natural width and the
        // slider fills the rest of the row.
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // This label shows the preformatted string from PlayerData, not the local
            // currentPosition, so it follows incoming data rather than the slider while dragging.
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
                // During a drag onValueChange only moves local state; the seek goes out once, from
                // onValueChangeFinished, with the last value. Dragging to 42.7 stores 42 (toInt
                // truncates) and seekTo(42) runs on release. The transparent thumb leaves only the
                // red active track visible.
                Slider(
                    value = currentPosition.intValue.toFloat(),
                    onValueChange = { newPosition ->
                        currentPosition.intValue = newPosition.toInt()
                    },
                    valueRange = if (duration.intValue > 0) {
                        // A duration of 0 or less falls back to 0f..0f, so the range never gets an
                        // upper bound below its lower one; a duration of 180 gives 0f..180f.
                        0f..duration.intValue.toFloat()
                    } else {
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
            Text(
                data?.durationStr ?: "",
                style = typography.displaySmall.copy(color = MaterialTheme.colorScheme.onBackground),
            )
        }
    }
}

/**
 * Shows a spinner while state is Loading, otherwise a tappable 50 dp icon. A playing station shows
 * stop, other playing content shows pause, and anything else, including a null state, shows play.
 * Tapping while Playing always sends Pause, stations included. Otherwise the tap first logs an
 * analytics event through the view model and then sends Play. showPlayingInfo true selects
 * RADIODETAIL.key as the page and false selects FULLPLAYER.key, in both branches.
 */
@Composable
fun PlayerButton(
    state: PlaybackState?, data: PlayerData?, onPlaybackEvent: (PlaybackCommand) -> Unit,
    sharedViewModel: MainViewModel, showPlayingInfo: MutableState<Boolean>,
) {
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
        // The model is a drawable resource id, so Coil loads a bundled drawable; because the id
        // depends on state and playerType, a state change swaps the icon.
        val painter = rememberAsyncImagePainter(
            model = if (state is com.velbelix.common.common.PlaybackState.Playing) {
                if (data?.playerType == PlayerType.STATION) R.drawable.ic_stop_full_dark else R.drawable.ic_pause_full_dark
            } else {
                R.drawable.ic_play_full_dark
            },
        )
        // The ripple is unbounded with a 24 dp radius, a 48 dp circle inside the 50 dp icon. The
        // interaction source is remembered so it survives recomposition.
        val modifier = Modifier
            .size(50.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = 24.dp),
                onClick = {
                    if (data?.playerType == PlayerType.STATION) {
                        if (state is com.velbelix.common.common.PlaybackState.Playing) {
                            onPlaybackEvent(com.velbelix.common.common.PlaybackCommand.Pause)
                        } else {

                            // data is non-null here, because the STATION check on data?.playerType
                            // only passes when data exists.
                            sharedViewModel.sendEventRadioPlayer(
                                data.currentStationName,
                                pages = if (showPlayingInfo.value) KMGPageViewType.RADIODETAIL.key else KMGPageViewType.FULLPLAYER.key
                            )
                            onPlaybackEvent(
                                PlaybackCommand.Play(
                                    null
                                )
                            )
                        }
                    } else {
                        if (state is PlaybackState.Playing) {
                            onPlaybackEvent(com.velbelix.common.common.PlaybackCommand.Pause)
                        } else {
                            // data?.podcastName keeps the null check because any non-station case
                            // lands in this branch, a null PlayerData included.
                            sharedViewModel.sendEventPodcastPlayer(
                                data?.podcastName,
                                pages = if (showPlayingInfo.value) KMGPageViewType.RADIODETAIL.key else KMGPageViewType.FULLPLAYER.key
                            )
                            // currentPodcastEpisode.value is read inside the click lambda, so it
                            // is the episode at tap time, not at composition.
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
        // FillBounds stretches the drawable to the 50 dp square, and the tint repaints it in
        // onBackground in place of the drawable's own colours.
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


/**
 * The divider image and the station name share one Box, so the red name is centred on top of the
 * divider.
 */
@Composable
fun CurrentStationNameComponent(
    data: PlayerData?,
) {
    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = rememberAsyncImagePainter(
                model = R.drawable.ic_radio_divider,

                ),

            contentDescription = "Media Image", modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        )
        // Uppercasing with the Turkish locale turns a dotted i into İ rather than I. Null data or
        // a null name shows an empty string.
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
    // SpaceAround gives the back button, the playback button and the forward button equal space
    // around each.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
    ) {
        // Both seek buttons pass the whole playerData to the view model. isNews swaps only the
        // drawables (previous/next for news, back/forward otherwise), not the action, so news
        // items call the same seek methods.
        IconButton(onClick = { sharedViewModel.seek15SecondsBack(playerData) }) {
            Icon(
                painter = painterResource(if (isNews) R.drawable.ic_prev else R.drawable.ic_back_fw),
                "Play",
                modifier = Modifier.size(40.dp),
                tint = MaterialTheme.colorScheme.onBackground,
            )
        }
        // Reuses PlayerButton, so the centre control behaves as in the station layout, including
        // the analytics call before Play.
        PlayerButton(
            state = state,
            data = playerData,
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

/**
 * Three buttons: toggle showPlayingInfo, toggle favourite, open settings. The weight(1f) spacers
 * take all free width, so SpaceAround has nothing left to share out, and the buttons sit at the
 * start, the centre and the end inside the 8 dp padding.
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
        // Flips the caller-owned flag on each tap. Podcasts get their own variant of the lyrics
        // icon; a null playerData gets the default one.
        IconButton(
            onClick = { showPlayingInfo.value = !showPlayingInfo.value },
            modifier = Modifier.size(60.dp)
        ) {
            Icon(
                painter = if (playerData?.playerType == PlayerType.PODCAST) painterResource(R.drawable.ic_lyrics_podcast) else painterResource(
                    R.drawable.ic_lyrics
                ),
                contentDescription = "Play",
                tint = MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(Modifier.weight(1f))

        // Favourites need a user id: a non-null userData?.id calls toggleFavorite, otherwise
        // onShowLoginDialog(true) asks for the login dialog. A null userData counts as logged out.
        IconButton(
            onClick = {
                if (sharedViewModel.userData?.id != null) {
                    sharedViewModel.toggleFavorite(playerData)
                } else {
                    onShowLoginDialog(true)
                }
            },
            modifier = Modifier.size(60.dp)
        ) {
            // The icon is red only when isFavorite is exactly true; null and false both use
            // onBackground.
            Icon(
                painter = painterResource(R.drawable.ic_favorites),
                contentDescription = "Favorite",
                modifier = Modifier.size(60.dp),
                tint = if (isFavorite == true) redCommon else MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(Modifier.weight(1f))

        // This row only ever sets settingPage to true; it never resets it.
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

/**
 * Stacks a header (cover, title, subtitle) above a scrolling text panel. Podcasts show their
 * biography HTML and everything else shows the song's lyrics HTML. The text is drawn by a
 * MaterialTextView so the spans produced by HtmlCompat keep their formatting, and two 30 dp
 * gradient strips overlay the top and bottom edges of the panel.
 */
@Suppress("FrequentlyChangingValue", "CyclomaticComplexMethod", "LongMethod")
@Composable
fun CurrentPlayer(data: PlayerData?, info: SongInfo?, padding: Dp = 16.dp) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(MaterialTheme.colorScheme.background)
    ) {

        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null data passes empty strings, not nulls, into the header for the cover url,
                // title and subtitle.
                CurrentPlayHeader(
                    data?.trackCoverUrl ?: "",
                    data?.title ?: "",
                    data?.subTitle ?: "",
                    MaterialTheme.colorScheme.background,
                )

                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    var isScrollable by remember { mutableStateOf(false) }
                    val playerType = data?.playerType
                    // Podcasts show their biography, everything else the song lyrics
                    val lyricsString =
                        if (playerType == PlayerType.PODCAST) data?.biographyHtmlString ?: ""
                        else info?.lyricsHtml ?: ""
                    // An empty string, from a null data, null info or missing HTML, parses to
                    // empty text, so the view shows nothing between the two spacers.
                    val spanned = HtmlCompat.fromHtml(lyricsString, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    val scrollState = rememberScrollState()

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(scrollState)
                            .onGloballyPositioned { coordinates ->
                                val contentHeight = coordinates.size.height
                                // isScrollable compares the column's measured height with the
                                // scroll range: a height of 600 px and a maxValue of 200 sets it
                                // to true.
                                val maxScroll = scrollState.maxValue
                                val shouldScroll = contentHeight > maxScroll
                                isScrollable = shouldScroll
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Add space at the top
                        Spacer(modifier = Modifier.height(30.dp))

                        AndroidView(
                            factory = {
                                MaterialTextView(it).apply {
                                    textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                                }
                            }, modifier = Modifier.fillMaxWidth(), update = {
                                it.text = spanned
                                it.setTextColor(Color.White.toArgb())
                                it.typeface = FontFamilyProvider.sfFontRegularTypeface
                                it.textSize = 20f
                                it.setTypeface(FontFamilyProvider.sfFontRegularTypeface, Typeface.NORMAL)
                                it.setLineSpacing(3f, 1.5f)
                            })

                        // Add space at the bottom
                        Spacer(modifier = Modifier.height(30.dp))
                    }

                    // fadeDistance is in pixels while each strip is 30 dp tall, so a strip shows
                    // only part of the 0.3 to 0.9 alpha ramp. At density 2 a strip is 60 px and
                    // ends near alpha 0.66. Both strips share the brush, so each one darkens
                    // downwards.
                    val fadeDistance = 100f
                    val gradient = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.background.copy(alpha = 0.3f),
                            MaterialTheme.colorScheme.background.copy(alpha = 0.9f)
                        ), startY = 0f, endY = fadeDistance
                    )

                    // The strips come after the scrolling column in the same Box, so they draw
                    // over the text and stay fixed while it scrolls.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .background(gradient)
                            .align(Alignment.TopCenter)
                    )

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .background(gradient)
                            .align(Alignment.BottomCenter)
                    )
                }
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}

@Composable
fun CurrentPlayHeader(
    imageUrl: String, title: String, subtitle: String, background: Color,
) {

    // The 120 dp row minus 16 dp of padding on each side leaves 88 dp of height, enough for the 80
    // dp square cover. Bottom alignment keeps the cover and the texts on the same baseline edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .height(120.dp)
            .padding(16.dp), verticalAlignment = Alignment.Bottom
    ) {
        // 专辑封面
        Image(
            painter = rememberCoilPainter(imageUrl),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .width(80.dp)
                .aspectRatio(1f)
        )

        Spacer(modifier = Modifier.width(16.dp))
        // 歌曲信息
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = subtitle,
                style = typography.displaySmall.copy(color = MaterialTheme.colorScheme.onSurfaceVariant)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

    }
}

/**
 * Cropped cover art is drawn over an onBackground fill, so the fill shows wherever the image
 * paints nothing. Modifier.blur only takes effect on Android 12 and later; below that the cover is
 * drawn sharp.
 */
@Composable
fun FullPlayerBackground(data: PlayerData?, modifier: Modifier = Modifier) {
    val colorScheme = MaterialTheme.colorScheme
    Box(
        modifier = modifier.background(colorScheme.onBackground),
        contentAlignment = Alignment.TopStart
    ) {
        val painter = rememberAsyncImagePainter(model = data?.trackCoverUrl)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .fillMaxSize()
                .blur(32.dp),
            contentScale = ContentScale.Crop
        )
    }
}

// A full-size box that follows vertical drags and calls onDismiss once dragged past the threshold.
@Composable
fun DraggableBox(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // threshold is in pixels and is compared with the accumulated drag. Drags of 120, 110 and 90
    // px add up to 320, which is more than 300, so onDismiss runs and the offset stays at 320. An
    // upward drag makes the offset negative and can never dismiss.
    val threshold = 300f
    val offsetY = remember { mutableStateOf(0f) }

    // offset comes before background and pointerInput, so the painted background and the touch
    // area move with the content. Reading offsetY inside the lambda defers the read to placement,
    // so a drag does not recompose the content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
            .background(MaterialTheme.colorScheme.background)
            .pointerInput(Unit) {
                // Deltas are added only while the pointer is still pressed. Unlike
                // MiniDraggableBox, the change is not consumed.
                detectVerticalDragGestures(
                    onVerticalDrag = { change, dragAmount ->
                        if (change.pressed) {
                            offsetY.value += dragAmount
                        }
                    },
                    onDragEnd = {
                        // Dismiss past the threshold, otherwise snap back
                        if (offsetY.value > threshold) {
                            onDismiss()
                        } else {
                            offsetY.value = 0f
                        }
                    }
                )
            }
    ) {
        content()
    }
}

@Composable
fun PlayerInfoItem(title: String?, subTitle: String?) {
    // A null title or subtitle drops that text but keeps the 8 dp spacer between the two.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        title?.let { MarqueeText(it) }
        Spacer(modifier = Modifier.height(8.dp))
        subTitle?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                style = typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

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

        Spacer(modifier = Modifier.height(1.dp))

        // The station's slogan and short description are used only when playerData or its field is
        // null; an empty string from playerData is kept as it is.
        val title = playerData?.title ?: currentlyShowItem?.slogan
        val subTitle = playerData?.subTitle ?: currentlyShowItem?.shortDescription

        PlayerInfoItem(title = title, subTitle = subTitle)

        // SpaceBetween puts the status group at the top, the controls in the middle and the action
        // row at the bottom of the padded column. When the action row is left out, the other two
        // groups go to the top and the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null playerData has no type, so it follows the station path here and below:
            // station name on top and a single PlayerButton.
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


            if (playerData?.playerType == PlayerType.PODCAST) {
                // playerData is non-null here, because the PODCAST check can only pass when data
                // is present.
                PodcastSeekIcons(
                    sharedViewModel = sharedViewModel,
                    playerData = playerData,
                    isNews = isNews,
                    state = playerState,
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


            // The favourite, info and settings row is shown unless podcastId equals
            // ShowId.News.id.
            if (playerData?.podcastId != ShowId.News.id) {
                PlayerActionRow(
                    showPlayingInfo = showPlayingInfo,
                    isFavorite = isFavorite,
                    sharedViewModel = sharedViewModel,
                    playerData = playerData,
                    onShowLoginDialog = onShowLoginDialog,
                    settingPage = settingPage
                )
            }
        }
    }
}

// A small box with a slide-down image. Dragging it vertically past a
// threshold dismisses it.
@Composable
fun MiniDraggableBox(
    threshold: Float = 300f,
    onDismiss: () -> Unit
) {
    // Unlike DraggableBox, offsetY never moves the layout; it only adds up the drag to decide
    // whether to dismiss. It is reset to 0 after every drag, dismissed or not, so a 250 px drag
    // against the default 300 px threshold just resets.
    val offsetY = remember { mutableFloatStateOf(0f) }

    val boxModifier = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .background(Color.Transparent)
        .pointerInput(Unit) {
            // Each change is consumed, so an enclosing scroll or drag handler does not also react
            // to the same movement.
            detectVerticalDragGestures(
                onVerticalDrag = { change , dragAmount ->
                    offsetY.floatValue += dragAmount
                    change.consume()
                },
                onDragEnd = {
                    if (offsetY.floatValue > threshold) {
                        onDismiss() // Dismiss the box when dragged down beyond the threshold
                    }
                    offsetY.floatValue = 0f // Reset offset
                }
            )
        }

    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.ic_slide_down),
            contentDescription = "Media Image",
            modifier = Modifier
                .width(80.dp)
                .height(45.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
