/*
 * Pairs a sleep-mode time label with its millisecond value.
 */
package com.velbelix.tv.media.presentation.screen.myprofile.sleepmode

/**
 * Fields are mutable, so equals and hashCode change after edits.
 */
data class SleepModeData(var time: String, var millis: Long)
