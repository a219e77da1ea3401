/*
 * Renders a sleep-timer picker: the user picks one of six fixed durations, starts a countdown
 * through SleepModeTimer, or stops it. SleepModeScreen shows SleepMode alone, or wraps it with a
 * full background and a back button when opened from the player. SleepMode reads a stored string
 * under the key "sleep_mode" and treats a non-empty value as a running timer. It also watches
 * SleepModeTimer.isTimerStop and resets the selection when that turns true. Text colours come from
 * getTextColor, using the theme preference held by MainViewModel.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.sleepmode

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.common.util.SleepModeTimer
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.AppBackButton
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

@Composable
fun SleepModeScreen(
    sharedViewModel: MainViewModel = hiltViewModel(),
    isComeFromPlayer: Boolean = false,
    onClickedClose: () -> Unit
) {
    // Only the player path shows AppBackButton, so onClickedClose is invoked only when
    // isComeFromPlayer is true.
    if (isComeFromPlayer) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.TopStart) {
            Column {
                AppBackButton { onClickedClose() }
                SleepMode(sharedViewModel, isComeFromPlayer)
            }
        }
    } else {
        SleepMode(sharedViewModel, isComeFromPlayer)
    }
}

/**
 * Each entry pairs a display label with its duration in milliseconds, e.g. 15 minutes is 1000 * 60
 * * 15 = 900000 ms; the L suffix keeps the product in Long arithmetic.
 */
private val sleepModeList = listOf(
    SleepModeData("5 Dakika", 1000L * 60 * 5),
    SleepModeData("10 Dakika", 1000L * 60 * 10),
    SleepModeData("15 Dakika", 1000L * 60 * 15),
    SleepModeData("30 Dakika", 1000L * 60 * 30),
    SleepModeData("45 Dakika", 1000L * 60 * 45),
    SleepModeData("60 Dakika", 1000L * 60 * 60),
)

@Composable
fun SleepMode(sharedViewModel: MainViewModel, isComeFromPlayer: Boolean) {
    // The label is compared with item.time below, so a stored value highlights a row only if it
    // matches a label exactly.
    var selectedSleepTime by remember { mutableStateOf(SharedPrefManager.getObject("sleep_mode", String::class.java) ?: "") }
    // Not restored from storage, so it holds a real duration only after a row tap in this
    // composition.
    var selectedMillis by remember { mutableLongStateOf(0L) }
    // A non-empty stored label marks the timer as running, which locks row taps and the start
    // button until Stop or the timer's end clears it.
    var isStartSleepMode by remember { mutableStateOf(if (selectedSleepTime.isNotEmpty()) true else false) }
    val themePreference by sharedViewModel.themePreference.collectAsState()
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(KMGPageView.SLEEP_MODE.key)
    }
    // SYSTEM defers to the device setting, so the colour can change without the stored preference
    // changing.
    val isdarkTheme = when(themePreference) {
        ThemePreference.DARK    -> true
        ThemePreference.LIGHT   -> false
        ThemePreference.SYSTEM  -> isSystemInDarkTheme()
    }
    // The initial false keeps the reset effect below from clearing state before the LiveData
    // delivers a value.
    val isTimerStop by SleepModeTimer.isTimerStop.observeAsState(initial = false)
    // Runs again on each change of isTimerStop; when it becomes true the label and running flag
    // are cleared, returning the screen to its idle state.
    LaunchedEffect(isTimerStop) {
        if (isTimerStop) {
            isStartSleepMode = false
            selectedSleepTime = ""
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitle("Uyku Modu", Modifier)
            Spacer(modifier = Modifier.height(16.dp))
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickable(interactionSource = interactionSource, indication = null) {
                        // Stop acts only when a label is set and the timer is running; a row that
                        // is picked but not started stays selected.
                        if (selectedSleepTime.isNotEmpty() && isStartSleepMode) {
                            selectedSleepTime = ""
                            isStartSleepMode = false
                            SleepModeTimer.cancelSleepTimer()
                        }
                    },
                text = "Durdur",
                style = typography.titleMedium.copy(color = getTextColor(isComeFromPlayer, isdarkTheme), fontSize = 20.sp)
            )
            LazyColumn {
                // Rows are built by index into the fixed list, so the list order is the display
                // order.
                items(sleepModeList.count()) { index ->
                    val item = sleepModeList[index]
                    // Only the row whose label equals the current selection is drawn large and
                    // red; the others are small and gray.
                    val isEqual = (selectedSleepTime == item.time)
                    Text(
                        text = item.time,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Selection is locked while the timer runs, so the label and
                                // selectedMillis cannot change under a running timer.
                                if (!isStartSleepMode) {
                                    selectedSleepTime = item.time
                                    selectedMillis = item.millis
                                }
                            }
                            .padding(16.dp),
                        style = if (isEqual) {
                            typography.titleMedium.copy(color = redCommon, fontSize = 22.sp)
                        } else {
                            typography.titleMedium.copy(color = Color.Gray, fontSize = 14.sp)
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.height(32.dp))
            // Dimmed to half opacity while the timer runs, since taps then do nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                    .alpha(if (isStartSleepMode) 0.5f else 1f)
                    .background(redCommon, shape = RoundedCornerShape(25.dp)),
                contentAlignment = Alignment.Center  // Center the text both vertically and horizontally
            ) {
                // Starting needs a picked label and no running timer. Stop and the timer's end
                // both clear the label, so a new row tap, which also sets selectedMillis, must
                // come first. That tap supplies both values passed to SleepModeTimer.
                TextButton(
                    onClick = {
                        if (selectedSleepTime.isNotEmpty() && !isStartSleepMode) {
                            SleepModeTimer.startSleepTimer(selectedMillis, selectedSleepTime)
                            isStartSleepMode = true
                        }
                    },
                    colors = ButtonDefaults.textButtonColors()
                ) {
                    Text(
                        text = if (isStartSleepMode) "Uyku Modun Aktif" else "Uyku Modunu Başlat",
                        color = Color.White,
                        style = typography.titleMedium.copy(color = Color.White, fontSize = 16.sp)
                    )
                }
            }
        }
    }
}

/**
 * From the player the text is always white; otherwise it is white in dark theme and black in light
 * theme.
 */
fun getTextColor(isComeFromPlayer: Boolean, isDarkTheme: Boolean): Color {
    return if (isComeFromPlayer) Color.White else if (isDarkTheme) Color.White else Color.Black
}
