/*
 * Holds a playback position as a nullable integer and a nullable string.
 */
package com.velbelix.common.model.storage

data class EpisodeHistory(var currentPosition: Int?, var currentPositionStr: String?)
