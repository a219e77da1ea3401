/*
 * Theme choices saved by name; SYSTEM is the fallback when none is stored.
 */
package com.velbelix.tv.media.presentation.theme.pref

enum class ThemePreference {
    LIGHT, DARK, SYSTEM
}
