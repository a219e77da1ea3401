/*
 * Maps each supported external app to its Android package name string.
 */
package com.velbelix.common.common

enum class IntentPackageName(val packageName:String) {
    YOUTUBE("com.google.android.youtube"),
    INSTAGRAM("com.instagram.android")
}
