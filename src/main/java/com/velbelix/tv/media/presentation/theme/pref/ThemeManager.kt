/*
 * Stores the user's theme choice as an enum name in a Preferences DataStore named theme_settings
 * and exposes it as a Flow of ThemePreference.
 */
package com.velbelix.tv.media.presentation.theme.pref

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate gives one DataStore instance per process for this file name; getDataStore makes it
 * reachable outside this private scope.
 */
private val Context.themeDataStore by preferencesDataStore(name = "theme_settings")

fun Context.getDataStore(): DataStore<Preferences> = themeDataStore

class ThemeManager(private val context: Context) {

    // Falls back to SYSTEM when no preference has been stored yet
    val themePreferenceFlow: Flow<ThemePreference> =
        context.getDataStore().data.map { preferences ->
            ThemePreference.valueOf(preferences[THEME_PREFERENCE_KEY] ?: "SYSTEM")
        }
    /**
     * Returns only the first emitted value; collect themePreferenceFlow to see later changes.
     */
    suspend fun getCurrentThemePreference(): ThemePreference = themePreferenceFlow.first()

    suspend fun setThemePreference(themePreference: ThemePreference) {
        // Saving DARK writes "DARK", which the flow's valueOf turns back into DARK.
        context.getDataStore().edit { currentPreference ->
            currentPreference[THEME_PREFERENCE_KEY] = themePreference.name
        }
    }

    companion object {
        private val THEME_PREFERENCE_KEY = stringPreferencesKey("theme_preference")
    }
}
