/*
 * Supplies the onboarding pages as a list of four entries, one per OnboardingPage variant from
 * Board1 to Board4, each pairing drawable resources with its title and, for Boards 2 to 4, a
 * subtitle. Board1 carries four frame images plus dark and light logo drawables, Board2 carries
 * two images, and Boards 3 and 4 carry one image each. Titles and subtitles use embedded \n
 * characters to force line breaks.
 */
package com.velbelix.tv.media.presentation.screen.onboarding

import com.velbelix.media.R

object OnboardingItemsProvider {
    /**
     * A custom getter with no backing field builds a new list on every read, so two reads return
     * equal but distinct instances. The entries' position in the list is the only ordering they
     * carry.
     */
    val onboardingItems: List<OnboardingPage>
        get() = listOf(
            OnboardingPage.Board1(
                imageRes1 = R.drawable.b1_frame1,
                imageRes2 = R.drawable.b1_frame2,
                imageRes3 = R.drawable.b1_frame3,
                imageRes4 = R.drawable.b1_frame4,
                logoTextResourceDark = R.drawable.logo_text_dark,
                logoTextResourceLight = R.drawable.logo_text_light,
                title = "Türkiye’nin En Büyük \nSes Mecrasına Hoşgeldin!"
            ),
            OnboardingPage.Board2(
                imageRes1 = R.drawable.b3_iphone1,
                imageRes2 = R.drawable.b3_iphone2,
                title = "Canlı Kal",
                subtitle = "En iyi dj’lerin oluşturduğu canlı\nakışları ve en popüler podcastleri\nburada bulacaksın."
            ),
            OnboardingPage.Board3(
                imageRes = R.drawable.b2_image,
                title = "Her An Her Yerde",
                subtitle = "Ofiste, evde, arabada, toplu\ntaşımada, çevrimiçi veya çevrimdışı\nolduğunda Melodia seninle."
            ),
            OnboardingPage.Board4(
                imageRes = R.drawable.b4_image,
                title = "İlk Senin Haberin Olsun",
                subtitle = "Yeni içeriklerimizi ve sürprizlerimizi sana anında ulaştırmak istiyoruz."
            )
        )
}
