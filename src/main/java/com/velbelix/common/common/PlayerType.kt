/*
 * Separates podcast playback from station playback with two fixed constants.
 */
package com.velbelix.common.common

enum class PlayerType { PODCAST, STATION }
