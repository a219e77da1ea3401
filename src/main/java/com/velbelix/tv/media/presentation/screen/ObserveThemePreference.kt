/*
 * Suspends while it collects the theme manager's preference flow, passing every emitted value on
 * to the view model.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.media.presentation.theme.pref.ThemeManager

private suspend fun observeThemePreference(
    themeManager: ThemeManager,
    model: MainViewModel,
) {
    themeManager.themePreferenceFlow.collect(ThemePreferenceCollector(model))
}
