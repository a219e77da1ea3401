/*
 * Parses a hex colour string into a Compose Color, falling back to a default on bad input.
 */
package com.velbelix.tv.media.extension

import androidx.compose.ui.graphics.Color

fun String.toColorOrDefault(defaultColor: Color = Color.Gray): Color {
    return try {
        val hex = if (this.startsWith("#")) this else "#$this"
        // The length includes any added '#', so "00FF00" counts as 7 and passes, while "0F0" falls
        // back.
        if (hex.length == 7 || hex.length == 9) { // to support #RRGGBB or #AARRGGBB
            Color(android.graphics.Color.parseColor(hex))
        } else {
            defaultColor
        }
    } catch (e: IllegalArgumentException) {
        defaultColor
    }
}
