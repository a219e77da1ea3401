/*
 * Mirrors the theme preference from ThemeManager into a read-only StateFlow for the mini player
 * UI. It starts at SYSTEM until the manager's flow emits its first value.
 */
package com.velbelix.tv.media.presentation.screen.player.mini

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.tv.media.presentation.theme.pref.ThemeManager
import com.velbelix.tv.media.presentation.theme.pref.ThemePreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MiniPlayerViewModel @Inject constructor(
    private val themeManager: ThemeManager
) : ViewModel() {

    private val _themePreference = MutableStateFlow<ThemePreference>(ThemePreference.SYSTEM)
    val themePreference: StateFlow<ThemePreference> = _themePreference.asStateFlow()

    init {
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Each emitted preference replaces the previous value.
        viewModelScope.launch {
            themeManager.themePreferenceFlow.collect { preference ->
                _themePreference.value = preference
            }
        }
    }
}
