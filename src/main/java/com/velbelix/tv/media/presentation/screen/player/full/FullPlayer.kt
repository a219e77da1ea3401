package com.velbelix.tv.media.presentation.screen.player.full

import android.content.res.Configuration
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.req.discover.ShowId
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.myprofile.setting.quality.SoundQualityScreen
import com.velbelix.tv.media.presentation.screen.myprofile.sleepmode.SleepModeScreen
import com.velbelix.tv.media.util.showLandscape

/**
 * Full-screen player. It owns the open or closed state of the login dialog, the settings page, the
 * sound quality dialog and the sleep mode dialog, and passes setters down to playerContent so the
 * content can open them.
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
    // darkColorScheme is built fresh on every recomposition, and the player always uses dark
    // colors whatever the surrounding theme is. Typography and shapes are taken from the enclosing
    // theme so that only the colors change.
    val colorScheme = darkColorScheme()
    val typography = MaterialTheme.typography
    val shapes = MaterialTheme.shapes
    // This is read from LocalConfiguration, so a rotation recomposes the player and can switch it
    // between the two layout branches below.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    var showPlayingInfo by remember {
        mutableStateOf(false)
    }

    var settingPage by remember {
        mutableStateOf(false)
    }
    val isFavorite by sharedViewModel
        .isFavorite()
        .collectAsStateWithLifecycle()
    val currentlyShowItem by sharedViewModel.currentlyShowItem.collectAsStateWithLifecycle()
    val currentPlayerInfo by sharedViewModel.currentSongInfo.collectAsStateWithLifecycle()

    var showSoundQuality by remember { mutableStateOf(false) }
    var showSleepMode by remember { mutableStateOf(false) }
    var showLoginDialog by remember { mutableStateOf(false) }
    // Evaluated only once for the life of this composable, because remember has no key, so a later
    // change to data does not change isNews.
    val isNews by remember {
        mutableStateOf(
            data?.podcastId == ShowId.News.id,
        )
    }

    // Keyed on Unit, so the page view is sent once when the player enters composition, not on
    // every recomposition. A null podcastId counts as the radio detail view, and any podcastId
    // counts as the podcast show view.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(
            screenName =
                if (data?.podcastId.isNull()) {
                    KMGPageView.RADIO_DETAIL_VIEW.key
                } else {
                    KMGPageView.PODCAST_SHOW_VIEW.key
                },
        )
    }
    // This dialog is drawn before the layout branches, so it appears in both orientations. Every
    // button and the dismiss request only close it.
    if (showLoginDialog) {
        AlertDialog(
            onDismissRequest = { showLoginDialog = false },
            title = { loginDialogTitle() },
            text = {
                loginDialogBody()
            },
            confirmButton = {
                TextButton(onClick = { showLoginDialog = false }) {
                    loginDialogConfirmText()
                }
            },
            dismissButton = {
                TextButton(onClick = { showLoginDialog = false }) {
                    loginDialogDismissText()
                }
            },
        )
    }
    // On a compact landscape window the settings overlays are drawn inside the themed player
    if (isLandscape && !showLandscape(windowSizeClass)) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            shapes = shapes,
        ) {
            DraggableBox(
                onClick = onDismiss,
            ) {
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
                    showLoginDialog = { showLoginDialog = it },
                    settingPage = { settingPage = it },
                    isNews = isNews,
                    isFavorite = isFavorite,
                )
            }
            // In this branch the settings page and its dialogs sit inside the dark MaterialTheme,
            // so they take the player's colors.
            if (settingPage) {
                SettingPage(
                    data,
                    onBack = {
                        settingPage = false
                    },
                    windowSizeClass,
                    sharedViewModel,
                    model,
                    onSoundQualityClick = {
                        showSoundQuality = true
                    },
                    onSleepModeClick = {
                        showSleepMode = true
                    },
                )
            }
            // Sound quality and sleep mode are opened only from the settings page. Each closes
            // through its own flag and leaves settingPage unchanged, so the page is still there
            // afterwards.
            if (showSoundQuality) {
                SoundQualityScreen(
                    model = sharedViewModel,
                    showDialog = true,
                    onDismiss = { showSoundQuality = false },
                )
            }
            if (showSleepMode) {
                SleepModeScreen(
                    model = sharedViewModel,
                    showDialog = true,
                    onDismiss = { showSleepMode = false },
                )
            }
        }
    } else {
        // Used in portrait, and in landscape whenever showLandscape returns true. playerContent
        // gets the real orientation here instead of a forced landscape flag.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = typography,
            shapes = shapes,
        ) {
            DraggableBox(
                onClick = onDismiss,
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
                    showLoginDialog = { showLoginDialog = it },
                    settingPage = { settingPage = it },
                    isNews = isNews,
                    isFavorite = isFavorite,
                )
            }
        }
        // In this branch the settings page and its dialogs sit outside the dark MaterialTheme, so
        // they use the caller's theme.
        if (settingPage) {
            // Here onBack flips settingPage instead of setting it to false, so it closes the page
            // only while settingPage is true.
            SettingPage(
                data,
                onBack = {
                    settingPage = !settingPage
                },
                windowSizeClass,
                sharedViewModel,
                model,
                onSoundQualityClick = {
                    showSoundQuality = true
                },
                onSleepModeClick = {
                    showSleepMode = true
                },
            )
        }
        if (showSoundQuality) {
            SoundQualityScreen(
                model = sharedViewModel,
                showDialog = true,
                onDismiss = { showSoundQuality = false },
            )
        }
        if (showSleepMode) {
            SleepModeScreen(
                model = sharedViewModel,
                showDialog = true,
                onDismiss = { showSleepMode = false },
            )
        }
    }
}
