/*
 * Keeps a single onboarding-finished flag in a private shared-preferences file.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import android.content.Context
import android.content.SharedPreferences

class OnboardingPreferences(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("onboarding_prefs", Context.MODE_PRIVATE)
    private val IS_COMPLETED_KEY = "is_onboarding_completed"

    /**
     * Returns false until a value is first stored.
     */
    fun isOnboardingCompleted(): Boolean = prefs.getBoolean(IS_COMPLETED_KEY, false)

    /**
     * apply saves asynchronously, but later reads see the new value at once.
     */
    fun setOnboardingCompleted(completed: Boolean) {prefs.edit().putBoolean(IS_COMPLETED_KEY, completed).apply()    }

}
