/*
 * Shows a floating playback bar whenever the playback state is anything other than None, and picks
 * a landscape or portrait bar layout from the window size class. The dark-mode flag comes from the
 * theme preference the view model exposes as a flow, with SYSTEM deferring to the device setting.
 * Playback commands, bar clicks and the shared view model pass straight through to the chosen bar
 * item. A remembered offset records horizontal drags on the bar.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import com.velbelix.tv.media.util.showLandscape

@Composable
fun MiniPlayer(
    modifier: Modifier = Modifier,
    onPlaybackEvent: (PlaybackCommand) -> Unit,
    state: PlaybackState?,
    data: PlayerData?,
    sharedViewModel: MainViewModel,
    model: MiniPlayerViewModel = hiltViewModel(),
    windowSizeClass: WindowSizeClass,
    onBarClick: () -> Unit
) {
    // collectAsState recomposes this function whenever the stored theme preference changes, so the
    // bar picks up a new theme without being re-entered.
    val themePref by model.themePreference.collectAsState()
    val isDarkTheme = when (themePref) {
        ThemePreference.DARK -> true
        ThemePreference.LIGHT -> false
        // Only SYSTEM reads the device setting, and it does so during composition, so DARK and
        // LIGHT override the system choice.
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    // The value survives recomposition, but each drag event overwrites it with that event's delta
    // instead of adding to it, so moves of 5 then 3 leave 3.
    var offsetX by remember { mutableFloatStateOf(0f) }

    // A null state also counts as visible here, because null is not equal to PlaybackState.None.
    AnimatedVisibility(visible = state != PlaybackState.None, modifier = modifier) {
        if (data != null || state != PlaybackState.None) {
            // The shadow is applied before the clip so the clip does not cut it off, and the
            // shadow, clip and border share one 12dp corner shape so their edges line up.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 2.dp)
                    .shadow(
                        elevation = 8.dp,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clip(RoundedCornerShape(12.dp))
                    .border(
                        0.3.dp,
                        MaterialTheme.colorScheme.onSecondaryContainer,
                        RoundedCornerShape(12.dp)
                    )
                    .background(MaterialTheme.colorScheme.secondaryContainer) // fill
                    .pointerInput(Unit) {
                        // Tracks the horizontal drag of the bar; the drag end does not act on it
                        detectDragGestures(
                            onDragEnd = {
                                if (!(offsetX > 0)) {
                                    offsetX
                                }
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                offsetX = dragAmount.x
                            }
                        )
                    }
            ) {
                // Both branches pass identical arguments; only the bar layout differs between wide
                // and narrow windows.
                if (windowSizeClass.showLandscape()) {
                    HomeBottomBarItemLandScape(
                        data = data,
                        state = state,
                        isDarkMode = isDarkTheme,
                        sharedViewModel = sharedViewModel,
                        onBarClick = onBarClick,
                        onPlaybackEvent = onPlaybackEvent
                    )
                } else {
                    HomeBottomBarItem(
                        data = data,
                        state = state,
                        isDarkMode = isDarkTheme,
                        sharedViewModel = sharedViewModel,
                        onBarClick = onBarClick,
                        onPlaybackEvent = onPlaybackEvent
                    )
                }
            }
        }
    }
}
