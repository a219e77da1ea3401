/*
 * Maps a ThemePreference to light or dark, builds a Material 3 color scheme for that mode from the
 * app's named colors, and wraps the given content in MaterialTheme with that scheme and the shared
 * typography.
 */
package com.velbelix.tv.media.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

import com.velbelix.tv.media.presentation.theme.pref.ThemePreference

/**
 * SYSTEM is the default, so callers that pass no preference follow the device setting; content
 * reads these colors and text styles through MaterialTheme.
 */
@Composable
fun WelranixTVTheme(
    themePreference: ThemePreference = ThemePreference.SYSTEM,
    content: @Composable () -> Unit
) {
    val isDark = when (themePreference) {
        ThemePreference.LIGHT -> false
        ThemePreference.DARK -> true
        // Only SYSTEM asks the device, and because isSystemInDarkTheme is composable, a mode
        // change on the device recomposes the theme.
        ThemePreference.SYSTEM -> isSystemInDarkTheme()
    }

    // Only the roles named in each branch are set; every other role, such as error or tertiary,
    // keeps the library default for that mode.
    val colors = if (isDark) {
        darkColorScheme(
            primary = backgroundDark,
            onPrimaryContainer = gray0Dark,
            secondary = bottomBarUnSelectedDark,
            onSecondary = bottomBarSelectedDark,
            secondaryContainer = profileSwitchBackgroundDark,
            onSecondaryContainer = onSecondaryBackgroundDark,
            onTertiaryContainer = onTernaryBackgroundDark,
            onBackground = textBlackColorDark,
            onSurface = onSurfaceColorTitleDark,
            onSurfaceVariant = grayScaleGray2Dark,
            surfaceContainer = surfaceContainerDark,
            background = backgroundDark,
        )
    } else {
        lightColorScheme(
            primary = backgroundLight,
            onPrimaryContainer = gray0Light,
            secondary = bottomBarUnSelectedLight,
            onSecondary = bottomBarSelectedLight,
            secondaryContainer = onTernaryBackgroundLight,
            onSecondaryContainer = onSecondaryBackgroundLight,
            onTertiaryContainer = onTernaryBackgroundLight,
            onBackground = textBlackColorLight,
            onSurface = onSurfaceColorTitleLight,
            onSurfaceVariant = grayScaleGray2Light,
            surfaceContainer = surfaceContainerLight,
            background = backgroundLight,
        )
    }

    // Typography is the same in both modes; only the color scheme depends on the preference.
    MaterialTheme(
        colorScheme = colors,
        typography = typography,
        content = content,
    )
}
