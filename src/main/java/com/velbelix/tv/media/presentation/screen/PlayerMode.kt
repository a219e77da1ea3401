/*
 * Closed set of modes that applyPlayerMode publishes and mirrors.
 */
package com.velbelix.tv.media.presentation.screen

sealed class PlayerMode {
    object None : PlayerMode()
    object Full : PlayerMode()
    object Minimized : PlayerMode()
}
