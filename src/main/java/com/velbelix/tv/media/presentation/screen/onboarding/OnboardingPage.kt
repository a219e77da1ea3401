/*
 * Describes the four onboarding screens as a closed set of variants, so a `when` over
 * OnboardingPage can cover each one without an else branch.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

sealed class OnboardingPage {
    /**
     * Only this page carries a logo, with separate dark and light text resources.
     */
    data class Board1(
        val imageRes1: Int,
        val imageRes2: Int,
        val imageRes3: Int,
        val imageRes4: Int,
        val logoTextResourceDark: Int,
        val logoTextResourceLight: Int,
        val title: String,
    ) : OnboardingPage()

    data class Board2(
        val imageRes1: Int,
        val imageRes2: Int,
        val title: String,
        val subtitle: String,
    ) : OnboardingPage()

    data class Board3(
        val imageRes: Int,
        val title: String,
        val subtitle: String,
    ) : OnboardingPage()

    data class Board4(
        val imageRes: Int,
        val title: String,
        val subtitle: String,
    ) : OnboardingPage()
}
