/*
 * Turns day.month.year hour:minute strings into Date values through one shared strict formatter,
 * giving null instead of an exception for null, blank or unparseable text.
 */
package com.velbelix.tv.data.repository.podcast.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    private val localeTR: Locale = Locale("tr", "TR")
    private const val DATE_TIME_PATTERN = "dd.MM.yyyy HH:mm"

    /**
     * Non-lenient, so a day value of 32 fails instead of rolling into the next month.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat(DATE_TIME_PATTERN, localeTR).apply { isLenient = false }

    fun parse(dateString: String?): Date? {
        // null/blank kontrolü
        val cleaned = dateString?.takeIf { it.isNotBlank() } ?: return null
        // parse hatalarında null döndürülür
        return runCatching { dateFormat.parse(cleaned) }.getOrNull()
    }
}
