/*
 * Renders a settings row with a label and a dark-theme switch. The switch's checked state is
 * computed from the passed preference on every recomposition, so the widget holds no state of its
 * own. Toggling reports an explicit DARK or LIGHT preference upward, so the switch only moves once
 * the caller passes the new preference back in.
 */
package com.velbelix.tv.media.presentation.screen.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.theme.redCommon
import com.velbelix.tv.media.presentation.theme.settingTextStyle
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

@Composable
fun ThemeSwitch(
    sharedViewModel: MainViewModel,
    isInDarkMode: Boolean = false,
    themePreference: ThemePreference,
    onThemePreferenceChange: (ThemePreference) -> Unit
    )
{
    // SYSTEM follows the current dark mode, otherwise only DARK is checked
    val initialValue =
        if (themePreference == ThemePreference.SYSTEM) isInDarkMode
        else themePreference == ThemePreference.DARK

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = "Koyu Tema",
            style = settingTextStyle.copy(
                color = MaterialTheme.colorScheme.onBackground
            )
        )
        // The weighted spacer takes all leftover width, pinning the label to the start and the
        // switch to the end.
        Spacer(Modifier.weight(1f))

        val colors = SwitchDefaults.colors(
            checkedThumbColor = redCommon,
            checkedBorderColor = MaterialTheme.colorScheme.onBackground,
            uncheckedThumbColor = redCommon
        )

          // Keyed on the callback so the same lambda is reused across recompositions until the
          // callback itself changes. SYSTEM is never emitted: with SYSTEM and dark mode on,
          // turning the switch off sends LIGHT.
          val localOnCheckedChange = remember(onThemePreferenceChange) {
              { value: Boolean ->
                  onThemePreferenceChange(
                      if (value) ThemePreference.DARK else ThemePreference.LIGHT
                  )
              }
          }

        // The checked value is read straight from the inputs, not from local state.
        Switch(
            checked = initialValue,
            onCheckedChange = localOnCheckedChange,
            colors = colors
        )
    }
}
