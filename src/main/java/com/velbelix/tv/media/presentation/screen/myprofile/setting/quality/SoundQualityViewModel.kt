/*
 * Holds the sound quality chosen on a settings screen as a StateFlow, loading it from shared
 * preferences on creation; a selection is stored, passed to the music service connection, then
 * published.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.setting.quality

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.SoundQuality
import com.velbelix.tv.data.SharedPrefManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SoundQualityViewModel @Inject constructor() : ViewModel() {
    /**
     * Starts at STANDART only until init runs getOption, which overwrites it in both branches with
     * the stored value or PREMIUM.
     */
    private val _selectedOption = MutableStateFlow(SoundQuality.STANDART)
    val selectedOption: StateFlow<SoundQuality> = _selectedOption

    init {
        getOption()
    }

    fun saveOption(option: SoundQuality) {
        // Runs at once on the caller's main thread, so the preference and the service hold the
        // new quality before a station restarted right after this call opens its stream.
        viewModelScope.launch {
            SharedPrefManager.saveObject("sound_quality", option)
            MusicServiceConnectionManager.instance.connection.setSoundQualityOption(option)
            // Published last, so observers see the new value only after the preference and the
            // service already hold it.
            _selectedOption.value = option
        }
    }

    fun getOption() {
        // Reads the same "sound_quality" key saveOption writes; a null result falls back to
        // PREMIUM.
        val option = SharedPrefManager.getObject("sound_quality", SoundQuality::class.java)
        if (option != null) {
            _selectedOption.value = option
        } else {
            _selectedOption.value = SoundQuality.PREMIUM
        }
    }

    fun onOptionSelected(option: SoundQuality) {
        saveOption(option)
    }
}
