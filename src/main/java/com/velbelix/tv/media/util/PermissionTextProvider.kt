/*
 * Supplies a permission's dialog description, which varies with whether the request was
 * permanently declined.
 */
package com.velbelix.tv.media.util

interface PermissionTextProvider {
    fun getDescription(isPermanentlyDeclined: Boolean): String
}
