package com.velbelix.tv.media.presentation.screen.player.full

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.req.discover.ShowId
import com.velbelix.tv.domain.model.resp.song.SongInfo
import com.velbelix.tv.domain.model.resp.song.StationInfo
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityScreen
import com.velbelix.tv.media.presentation.screen.myprofile.sleepmode.SleepModeScreen
import com.velbelix.tv.media.util.showLandscape

/**
 * Full-screen player. It owns the open or closed state of the login dialog, the settings page, the
 * sound quality dialog and the sleep mode dialog, and passes the states or setters down to
 * playerContent so the content can open them.
 */
@Composable
fun FullPlayer(
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    state: PlaybackState?,
    data: PlayerData?,
    windowSizeClass: WindowSizeClass,
    sharedViewModel: MainViewModel,
    model: FullPlayerViewModel = hiltViewModel(),
    onBarClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A dark color scheme is built here, but typography and shapes come from the enclosing theme,
    // so both MaterialTheme wrappers below change only the colors of the player.
    val colorScheme = darkColorScheme()
    val typography = MaterialTheme.typography
    val shapes = MaterialTheme.shapes
    // Orientation is read from LocalConfiguration, so rotating the device recomposes FullPlayer
    // and can switch it between the two layout branches below.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Passed down as a MutableState rather than a value, so PlayerScreenContent can toggle it and
    // playerContent reads the same flag to decide whether the lyrics or biography panel takes
    // space.
    val showPlayingInfo = remember {
        mutableStateOf(false)
    }

    // playerContent gets the state object so the controls can set it to true; FullPlayer itself
    // decides where SettingPage is drawn when it becomes true.
    val settingPage = remember {
        mutableStateOf(false)
    }
    // Flows from the shared MainViewModel are collected with lifecycle awareness, so collection
    // pauses while the lifecycle is below STARTED and the last value stays in use.
    val isFavorite by sharedViewModel
        .isFavorite
        .collectAsStateWithLifecycle()
    val currentlyShowItem by sharedViewModel.currentlyShowItem.collectAsStateWithLifecycle()
    val currentPlayerInfo by sharedViewModel.currentSongInfo.collectAsStateWithLifecycle()

    // These two flags are set to true only from SettingPage callbacks and back to false only by
    // the overlays' close buttons. Both can be true at once; sleep mode is drawn later and so sits
    // above sound quality.
    var showSoundQuality by remember { mutableStateOf(false) }
    var showSleepMode by remember { mutableStateOf(false) }
    // Kept as a MutableState object instead of a delegated var because the dialog helpers and
    // LoginDialogStateSetter are built from the state itself.
    val showLoginDialog = remember { mutableStateOf(false) }
    // remember has no key, so the flag is computed from the data of the first composition and kept
    // while FullPlayer stays composed, even if a new data value arrives.
    val isNews by remember {
        mutableStateOf(
            data?.podcastId == ShowId.News.id,
        )
    }

    // Keyed on Unit, the page view is sent once each time FullPlayer enters composition. A null
    // data or a null podcastId both count as radio, so only a present podcastId sends the podcast
    // show view.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(
            pages =
                if (data?.podcastId == null) {
                    KMGPageView.RADIO_DETAIL_VIEW.key
                } else {
                    KMGPageView.PODCAST_SHOW_VIEW.key
                },
        )
    }
    // This dialog is drawn before the layout branches, so it appears in both orientations. The
    // confirm button closes it and takes the user to the profile; the rest only close it.
    if (showLoginDialog.value) {
        // Tapping outside or pressing back goes through the same DismissLoginDialog as the dismiss
        // button, so every way out but the confirm button only closes the dialog.
        AlertDialog(
            onDismissRequest = DismissLoginDialog(showLoginDialog),
            title = { loginDialogTitle() },
            text = {
                loginDialogBody()
            },
            confirmButton = {
                TextButton(onClick = LoginDialogProfileRedirect(sharedViewModel, showLoginDialog)) {
                    loginDialogConfirmText()
                }
            },
            dismissButton = {
                TextButton(onClick = DismissLoginDialog(showLoginDialog)) {
                    loginDialogDismissText()
                }
            },
        )
    }
    // On a compact landscape window the settings overlays are drawn inside the themed player
    if (isLandscape && !showLandscape(windowSizeClass)) {
        // The player content is the same as in the other branch; what differs is that the
        // settings, sound quality and sleep mode overlays are drawn in this dark-themed scope, in
        // that order, so later ones cover earlier ones.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            shapes = shapes,
        ) {
            DraggableBox(
                onDismiss = onDismiss,
            ) {
                // Inside this branch isLandscape is already true, so the literal gives
                // playerContent the same value the other branch would pass.
                playerContent(
                    showPlayingInfo = showPlayingInfo,
                    data = data,
                    currentPlayerInfo = currentPlayerInfo,
                    isLandscape = true,
                    playerState = state,
                    currentlyShowItem = currentlyShowItem,
                    onPlaybackEvent = onPlaybackEvent,
                    sharedViewModel = sharedViewModel,
                    onBarClick = {
                        onBarClick()
                    },
                    onDismiss = onDismiss,
                    showLoginDialog = LoginDialogStateSetter(showLoginDialog),
                    settingPage = settingPage,
                    isNews = isNews,
                    isFavorite = isFavorite,
                )
            }
            // Closing here always sets the page to false, so SettingPage leaves composition on the
            // next recomposition.
            if (settingPage.value) {
                SettingPage(
                    data,
                    onDismiss = {
                        settingPage.value = false
                    },
                    windowSizeClass,
                    sharedViewModel,
                    model,
                    onClickSoundQuality = {
                        showSoundQuality = true
                    },
                    onClickSleepMode = {
                        showSleepMode = true
                    },
                )
            }
            if (showSoundQuality) {
                SoundQualityScreen(
                    sharedViewModel = sharedViewModel,
                    isComeFromPlayer = true,
                    onClickedClose = { showSoundQuality = false },
                )
            }
            if (showSleepMode) {
                SleepModeScreen(
                    sharedViewModel = sharedViewModel,
                    isComeFromPlayer = true,
                    onClickedClose = { showSleepMode = false },
                )
            }
        }
    } else {
        // This branch covers portrait, and also landscape windows for which showLandscape returns
        // true, so isLandscape is passed through instead of fixed.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            shapes = shapes,
        ) {
            DraggableBox(
                onDismiss = onDismiss,
            ) {
                playerContent(
                    showPlayingInfo = showPlayingInfo,
                    data = data,
                    currentPlayerInfo = currentPlayerInfo,
                    isLandscape = isLandscape,
                    playerState = state,
                    currentlyShowItem = currentlyShowItem,
                    onPlaybackEvent = onPlaybackEvent,
                    sharedViewModel = sharedViewModel,
                    onBarClick = {
                        onBarClick()
                    },
                    onDismiss = onDismiss,
                    showLoginDialog = LoginDialogStateSetter(showLoginDialog),
                    settingPage = settingPage,
                    isNews = isNews,
                    isFavorite = isFavorite,
                )
            }
        }
        // These overlays are outside the MaterialTheme block, so they use the colors of the
        // enclosing theme rather than the dark scheme built above.
        if (settingPage.value) {
            // Here onDismiss flips settingPage instead of setting it to false, so it closes the page
            // only while settingPage is true.
            SettingPage(
                data,
                onDismiss = {
                    settingPage.value = !settingPage.value
                },
                windowSizeClass,
                sharedViewModel,
                model,
                onClickSoundQuality = {
                    showSoundQuality = true
                },
                onClickSleepMode = {
                    showSleepMode = true
                },
            )
        }
        // Opened from SettingPage; the page stays true underneath, so closing this overlay returns
        // to the settings page.
        if (showSoundQuality) {
            SoundQualityScreen(
                sharedViewModel = sharedViewModel,
                isComeFromPlayer = true,
                onClickedClose = { showSoundQuality = false },
            )
        }
        if (showSleepMode) {
            SleepModeScreen(
                sharedViewModel = sharedViewModel,
                isComeFromPlayer = true,
                onClickedClose = { showSleepMode = false },
            )
        }
    }
}

// Texts of the login dialog shown when a logged-out user taps the favorite button.
private val loginDialogTitle: @Composable () -> Unit = { Text("Giriş Yap") }
private val loginDialogBody: @Composable () -> Unit = { Text("Favorilerinize eklemek için giriş yapmalısınız.") }
private val loginDialogConfirmText: @Composable () -> Unit = { Text("Giriş Yap") }
private val loginDialogDismissText: @Composable () -> Unit = { Text("İptal") }

/**
 * Body of the full player inside DraggableBox: the blurred cover behind, the slide-down handle on
 * top, then the lyrics or biography panel (while showPlayingInfo is on) beside the controls in
 * landscape or above them in portrait.
 */
@Composable
fun BoxScope.playerContent(
    showPlayingInfo: MutableState<Boolean>,
    data: PlayerData?,
    currentPlayerInfo: SongInfo?,
    isLandscape: Boolean,
    playerState: PlaybackState?,
    currentlyShowItem: StationInfo?,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    sharedViewModel: MainViewModel,
    onBarClick: () -> Unit,
    onDismiss: () -> Unit,
    showLoginDialog: (Boolean) -> Unit,
    settingPage: MutableState<Boolean>,
    isNews: Boolean,
    isFavorite: Boolean?,
) {
    // matchParentSize sizes the background to the box without taking part in its measurement, and
    // drawing it first keeps it behind the Column.
    FullPlayerBackground(data = data, modifier = Modifier.matchParentSize())
    // The controls are wrapped in one lambda so both layouts place the same PlayerScreenContent; a
    // null playback state is turned into PlaybackState.None before it reaches the controls.
    val controls: @Composable () -> Unit = {
        PlayerScreenContent(
            playerData = data,
            currentlyShowItem = currentlyShowItem,
            sharedViewModel = sharedViewModel,
            playerState = playerState ?: PlaybackState.None,
            isNews = isNews,
            isFavorite = isFavorite,
            showPlayingInfo = showPlayingInfo,
            onPlaybackEvent = onPlaybackEvent,
            onBarClick = onBarClick,
            onDismiss = onDismiss,
            onShowLoginDialog = showLoginDialog,
            settingPage = settingPage,
        )
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // The handle takes its own height first; the weighted children below share only the space
        // left after it.
        MiniDraggableBox(onDismiss = onDismiss)
        if (isLandscape) {
            // The Row takes all remaining height. With the info panel shown, two boxes of weight 1
            // split the width in half each; with it hidden, the controls get the whole width.
            Row(modifier = Modifier.weight(1f)) {
                if (showPlayingInfo.value) {
                    Box(modifier = Modifier.weight(1f)) { CurrentPlayer(data = data, info = currentPlayerInfo) }
                }
                Box(modifier = Modifier.weight(1f)) { controls() }
            }
        } else {
            // In portrait the same weights split height instead: with the panel shown, the panel
            // and the controls each get half of the height under the handle, and with it hidden
            // the controls fill it.
            if (showPlayingInfo.value) {
                Box(modifier = Modifier.weight(1f)) { CurrentPlayer(data = data, info = currentPlayerInfo) }
            }
            Box(modifier = Modifier.weight(1f)) { controls() }
        }
    }
}
