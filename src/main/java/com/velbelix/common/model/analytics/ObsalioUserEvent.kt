/*
 * Turns profile text into typed values: a year-month-day Date, which is null when the text cannot
 * be parsed, and a numeric gender code.
 */
package com.velbelix.common.model.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun convertedStringToDate(dob: String): Date?{
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return inputFormat.parse(dob)
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * The match ignores case: "M" gives 1, "F" gives 2, and anything else, null included, gives null.
 */
fun genderCode(gender : String?): Int? {
    return when(gender?.lowercase()) {
        "m" -> 1
        "f" -> 2
        else -> null
    }
}
