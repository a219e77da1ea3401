/*
 * Extension getters on JSONObject that return null, instead of throwing or a default, when a key
 * is absent or null.
 */
package com.velbelix.tv.domain

import org.json.JSONObject

fun JSONObject.optStringOrNull(key: String): String? {
    return if (has(key) && !isNull(key)) getString(key) else null
}

// === INT GÜVENLİ EXTENSION (Crash Engelleyici) ===
fun JSONObject.optIntOrNull(key: String): Int? {
    return try {
        // A missing key hits the null fallback. "12" parses to 12, and "abc" gives null.
        optString(key, null)?.toIntOrNull()
    } catch (e: NumberFormatException) {
        null
    }
}

// === GÜVENLİ GETTER'LAR ===
fun JSONObject.safeOptInt(key: String): Int? {
    return if (has(key)) optInt(key) else null
}

fun JSONObject.safeOptString(key: String): String? {
    return if (has(key)) optString(key) else null
}
