/*
 * Shows a compact label and dark-theme switch that keeps its own checked state, seeded from the
 * preference when first composed, so the toggle flips at once without waiting for the caller. Each
 * toggle updates that state and then reports DARK or LIGHT through the callback. SYSTEM and LIGHT
 * both start unchecked.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.typography
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

@Composable
fun ThemeSwitchMini(
    sharedViewModel: MainViewModel,

    themePreference: ThemePreference,
    onThemePreferenceChange: (ThemePreference) -> Unit
) {
    // The initial value is read only once because remember has no key, so later changes to
    // themePreference do not reset this state.
    val isDarkTheme = remember { mutableStateOf(themePreference == ThemePreference.DARK) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp)
    ) {
        Text(
            text = "Koyu Tema",
            style = typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            )

        // The fixed 8dp gap keeps the label and switch together, grouped at the row end by
        // Arrangement.End.
        Spacer(Modifier.width(8.dp))

        val colors = SwitchDefaults.colors(
            checkedThumbColor = redCommon,
            checkedBorderColor = MaterialTheme.colorScheme.onBackground,
            uncheckedThumbColor = redCommon
        )

        val onCheckedChange = remember(isDarkTheme, onThemePreferenceChange) {
            { value: Boolean ->
                isDarkTheme.value = value
                // Reads the value written just above, so true maps to DARK and false to LIGHT.
                onThemePreferenceChange(
                    if (isDarkTheme.value) ThemePreference.DARK else ThemePreference.LIGHT
                )
            }
        }

        // Bound to local state, so the switch redraws from the write in the callback above.
        Switch(
            checked = isDarkTheme.value,
            onCheckedChange = onCheckedChange,
            colors = colors,

        )
    }
}
