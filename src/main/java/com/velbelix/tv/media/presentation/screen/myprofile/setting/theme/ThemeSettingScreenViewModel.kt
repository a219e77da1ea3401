/*
 * Mirrors ThemeManager's preference flow into a StateFlow for a settings screen and forwards the
 * user's choice to ThemeManager; the exposed value changes only through that flow, never directly
 * from setThemePreference.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.theme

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
class ThemeSettingScreenViewModel @Inject constructor(
    private val themeManager: ThemeManager
) : ViewModel() {

    /**
     * Holds SYSTEM only until themePreferenceFlow first emits; collection runs in viewModelScope
     * until the ViewModel is cleared.
     */
    private val _themePreference = MutableStateFlow(ThemePreference.SYSTEM)
    val themePreference: StateFlow<ThemePreference> = _themePreference.asStateFlow()

    init {
        viewModelScope.launch {
            themeManager.themePreferenceFlow.collect { preference ->
                _themePreference.value = preference
            }
        }
    }

    fun setThemePreference(themePreference: ThemePreference) {
        viewModelScope.launch {
            // The local state is not set here, so the screen updates only once themePreferenceFlow
            // emits.
            themeManager.setThemePreference(themePreference)
        }
    }
}
