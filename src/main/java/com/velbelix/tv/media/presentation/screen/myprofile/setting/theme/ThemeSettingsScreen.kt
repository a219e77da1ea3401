/*
 * Renders the theme settings page. It reads the stored theme preference from the view model as
 * Compose state and turns it into a dark-mode flag. It logs a page view once, then shows a title
 * above a right-aligned switch that sends changes back through the view model. A changed
 * preference updates the collected state flow, which recomposes this screen with the new flag.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.velbelix.common.model.analytics.KMGPageView
import com.velbelix.tv.media.presentation.screen.MainViewModel
import com.velbelix.tv.media.presentation.screen.widget.PageTitle
import com.velbelix.tv.media.presentation.screen.widget.ThemeSwitch
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

@Composable
fun ThemeSettingsScreen(
    navController: NavController,
    parentNavController: NavController,
    model: ThemeSettingScreenViewModel = hiltViewModel(),
    sharedViewModel: MainViewModel
) {

    val theme by model.themePreference.collectAsState()

    // SYSTEM defers to the device setting, so the flag tracks the OS dark mode. For example,
    // SYSTEM on a device in dark mode gives true.
    val isDarkTheme = when (theme) {
        ThemePreference.LIGHT -> false
        ThemePreference.DARK -> true
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    // The Unit key runs the event once on entering composition, not again on recompositions caused
    // by theme changes.
    LaunchedEffect(Unit) {
        sharedViewModel.sendPageViewEvent(
            KMGPageView.THEME.key
        )
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageTitle("Uygulama Teması")

        Spacer(modifier = Modifier.height(20.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            // The switch gets both the resolved flag and the raw preference. Its selection goes
            // only to the view model and returns here through theme.
            ThemeSwitch(
                isInDarkMode = isDarkTheme,
                sharedViewModel = sharedViewModel,
                themePreference = theme,
                onThemePreferenceChange = {
                    model.setThemePreference(it)
                })
        }
    }
}


/**
 * Has an empty body, so calling it adds nothing to the layout.
 */
@Composable
fun BaseCompaseScreen() {

}
