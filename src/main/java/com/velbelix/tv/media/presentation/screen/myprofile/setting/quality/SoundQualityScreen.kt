/*
 * Shows a settings list that lets the user pick one SoundQuality entry, with radio buttons marking
 * the current choice. SoundQualityScreen reads the current station and cue point from the shared
 * MainViewModel and sends a page-view event once. It then passes them, with the screen's own
 * SoundQualityViewModel, to Settings. Settings gets the selection from SoundQualityViewModel and
 * sends each pick back to it. If the cue point shows a station is playing, the pick also asks the
 * shared model to play that station again by id.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.quality

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velbelix.common.common.PlayerType
import com.velbelix.common.common.SoundQuality
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.AppBackButton
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.theme.redCommon

@Composable
fun SoundQualityScreen(
    model: SoundQualityViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel,
    isComeFromPlayer: Boolean = false,
    onClickedClose: () -> Unit
) {
    // Both values come from shared flows and are only handed down to Settings, where they decide
    // whether a pick restarts station playback.
    val station by sharedViewModel.currentStation.collectAsStateWithLifecycle()
    val cuePoint by sharedViewModel.cuePoint.collectAsStateWithLifecycle()

    // analytics
    LaunchedEffect(Unit) { sharedViewModel.sendPageViewEvent(KMGPageView.SOUND_QUALITY.key) }

    // When opened from the player, the list sits in a full-screen box with the theme background
    // and a back button that calls onClickedClose. Otherwise the bare list is drawn with no back
    // button.
    if (isComeFromPlayer) {
        Box(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppBackButton(onBackClick = onClickedClose)
                Settings(sharedViewModel, model, station, cuePoint)
            }
        }
    } else {
        Settings(sharedViewModel, model, station, cuePoint)
    }
}

@Composable
fun Settings(
    sharedViewModel: MainViewModel,
    soundQualityViewModel: SoundQualityViewModel,
    station: Station?,
    point: CuePoint?
) {
    // The radio button for an entry shows as selected when that entry equals this collected value.
    // Nothing here sets it directly, so the marker follows whatever selectedOption emits after a
    // pick.
    val selected by soundQualityViewModel.selectedOption.collectAsState()
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageTitle("Ses Kalitesi", Modifier)
        Spacer(modifier = Modifier.height(20.dp))
        // seçilebilir liste
        SoundQuality.entries.forEach { option ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Clicking the row sends the pick through onOptionSelected. Playback is
                        // restarted only when a cue point exists and its player type is STATION,
                        // so a null cue point or another player type leaves playback alone.
                        soundQualityViewModel.onOptionSelected(option)
                        point?.let { cue ->
                            if (cue.playerType == PlayerType.STATION) {
                                // station?.id is null when no current station is set, and that
                                // null is passed on as it is.
                                sharedViewModel.playStationFromStationId(station?.id)
                            }
                        }
                    }
                    .padding(vertical = 8.dp)
            ) {
                // Tapping the radio button itself goes through saveOption rather than the row's
                // onOptionSelected. It then applies the same STATION cue-point check before
                // replaying the station.
                RadioButton(
                    selected = option == selected,
                    onClick = {
                        soundQualityViewModel.saveOption(option)
                        point?.let { cue ->
                            if (cue.playerType == PlayerType.STATION) {
                                sharedViewModel.playStationFromStationId(station?.id)
                            }
                        }
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = redCommon,   // selected yuvarlak
                        unselectedColor = MaterialTheme.colorScheme.onSurface // unselected yuvarlak
                    )
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Each entry shows its own title above its description, with 6.dp of space between
                // them.
                Column {
                    Text(
                        text = option.title,
                        style = MaterialTheme.typography.bodyMedium.copy(MaterialTheme.colorScheme.onBackground)
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = option.description,
                        style = MaterialTheme.typography.bodySmall.copy(MaterialTheme.colorScheme.onSurface)
                    )
                }
            }
        }
    }
}
