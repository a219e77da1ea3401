/*
 * Receives each theme preference emitted by a flow and stores it in the view model's theme state.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import kotlinx.coroutines.flow.FlowCollector

class ThemePreferenceCollector(
    private val model: MainViewModel,
) : FlowCollector<ThemePreference> {
    override suspend fun emit(value: ThemePreference) {
        model._themePreference.value = value
    }
}
