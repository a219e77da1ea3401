/*
 * Records a radio station being added to favourites, with the same fields as the other favourite
 * events except that age is held as text. Gson writes the fields under the companion's short keys.
 * logAddFavRadioFirebase builds a Bundle from the current values and logs it as the ADDRADIOFAV
 * Firebase event, turning age back into an Int on the way.
 */
package com.velbelix.common.model.analytics.fav

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import com.velbelix.common.model.analytics.BaseEvents
import com.velbelix.common.model.analytics.KMGAnalyticsEvent

class KMGAddRadioToFavoritesEvent : BaseEvents() {
    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: MutableList<String>? = favouriteRadioDefault?.toMutableList()

    /**
     * toMutableList gives each event its own copy, so edits never reach favouritePodcastDefault.
     */
    @SerializedName(FAVORITE_PODCAST)
    var favoritePodcasts: MutableList<String>? = favouritePodcastDefault?.toMutableList()

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(USER_ID)
    var userID: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    /**
     * Held as text, so Gson emits a JSON string such as "34" where the other events emit the
     * number 34.
     */
    @SerializedName(AGE)
    var age: String? = ageDefault.toString()

    @SerializedName(SOUND_QUALITY)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    /**
     * Key letters overlap with other event classes under different meanings: "ee" is the user name
     * here and in the share event, but the podcast list in the podcast-favourite event.
     */
    companion object {
        const val EVENT_CODE = "vzhmw"

        const val USER_NAME = "ee"

        const val FAVORITE_RADIO = "ef"

        const val FAVORITE_PODCAST = "eg"

        const val GENDER = "eh"

        const val USER_ID = "ei"

        const val EMAIL = "ej"

        const val AGE = "ek"

        const val SOUND_QUALITY = "em"

        const val SIGN_UP_DATE = "ea"

        const val PLATFORM = "eb"

    }

    override fun eventCode() = EVENT_CODE

    override fun toString(): String =
        "KMGAddRadioToFavoritesEvent(userName=$userName, age=$age, signupDate=$signupDate, " +
            "platform=$platform, favoriteRadio=$favoriteRadio, favoritePodcasts=$favoritePodcasts, " +
            "gender=$gender, soundQuality=$soundQuality, userId=$userID, email=$email)"

    /**
     * Age is the only value converted here. Text such as "34" is parsed back to the Int 34, and
     * any text that is not a whole number leaves the key out.
     */
    fun logAddFavRadioFirebase(firebaseAnalytics: FirebaseAnalytics): Unit {
        val eventBundle = Bundle().apply {
            putString("userName", userName)
            putStringArrayList("favoriteRadio", favoriteRadio?.let { ArrayList(it) })
            putStringArrayList("favoritePodcasts", favoritePodcasts?.let { ArrayList(it) })
            putString("gender", gender)
            putString("userID", userID)
            putString("email", email)
            putString("soundQuality", soundQuality)
            putString("signupDate", signupDate)
            putString("platform", platform)
            // a missing age is stored as the text "null", which is not a number
            age?.toIntOrNull()?.let { intAge -> putInt("age", intAge) }
        }
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.ADDRADIOFAV.key, eventBundle)
    }
}
