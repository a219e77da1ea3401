/*
 * Date helpers that read the device's default calendar and use a Turkish locale, so month names
 * come out in Turkish.
 */
package com.velbelix.tv.media.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    private val turkish = Locale("tr", "TR")

    /**
     * Only month and day are compared, so every year matches. Calendar months are zero-based,
     * which is why callers pass Calendar constants.
     */
    private fun isToday(month: Int, day: Int): Boolean {
        val today = Calendar.getInstance()
        return today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) == day
    }

    fun isToday29October(): Boolean = isToday(Calendar.OCTOBER, 29)

    fun isToday10November(): Boolean = isToday(Calendar.NOVEMBER, 10)

    /** "03.02.2001" becomes "3 Şubat 2001"; text in another form is shown as it is. */
    fun formatDateToLocalizedString(date: String): String = runCatching {
        // The output pattern d drops the leading zero of the day.
        SimpleDateFormat("d MMMM yyyy", turkish).format(SimpleDateFormat("dd.MM.yyyy", turkish).parse(date)!!)
    }.getOrDefault(date)
}
