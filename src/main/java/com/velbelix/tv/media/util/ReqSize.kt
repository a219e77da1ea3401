/*
 * Holds the pair w and h, each defaulting to 300 when omitted.
 */
package com.velbelix.tv.media.util

data class ReqSize(
    val w: Int = 300,
    val h: Int = 300
)
