/*
 * Labels for an action type, each carried as its key string.
 */
package com.velbelix.common.model.analytics

enum class KMGEventActionType(val key: String) {
    AUTO("Auto"),
    PHONE("Phone"),
    TOGG("Togg")
}
