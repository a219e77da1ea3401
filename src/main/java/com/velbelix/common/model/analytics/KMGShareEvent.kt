/*
 * Describes one share action as an analytics event. Each field starts from the defaults inherited
 * from BaseEvents, and Gson writes it under a short key from the companion object.
 * logShareEventFirebase sends the same values to Firebase under readable names. Callers may change
 * fields between construction and logging, since the bundle is built from their values at call
 * time.
 */
package com.velbelix.common.model.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName

class KMGShareEvent : BaseEvents() {
    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: MutableList<String>? = favouriteRadioDefault?.toMutableList()

    @SerializedName(FAVORITE_PODCAST)
    var favoritePodcasts: MutableList<String>? = favouritePodcastDefault?.toMutableList()

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(USER_ID)
    var userID: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    @SerializedName(SOUND_QUALITY)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    @SerializedName(AGE)
    var age: Int? = ageDefault

    /**
     * These keys hold only within this class. Other event classes reuse the same letters for
     * different fields: "ee" is the user name here but the podcast list in the podcast-favourite
     * event.
     */
    companion object{
        const val EVENT_CODE = "spbtf"

        const val USER_NAME = "ee"

        const val FAVORITE_RADIO = "ef"

        const val FAVORITE_PODCAST = "eg"

        const val GENDER = "eh"

        const val USER_ID = "ei"

        const val EMAIL = "ej"

        const val SOUND_QUALITY = "ek"

        const val SIGN_UP_DATE = "ea"

        const val PLATFORM = "eb"

        const val AGE = "ec"
    }

    override fun eventCode() = EVENT_CODE

    override fun toString(): String =
        "KMGShareEvent(userName=$userName, age=$age, signupDate=$signupDate, platform=$platform, " +
            "favoriteRadio=$favoriteRadio, favoritePodcasts=$favoritePodcasts, gender=$gender, " +
            "soundQuality=$soundQuality, userId=$userID, email=$email)"

    fun logShareEventFirebase(firebaseAnalytics: FirebaseAnalytics) {
        val eventBundle = Bundle().apply {
            putString("userName", userName)
            // Bundle stores lists only as ArrayList, so each list is copied into one before it is
            // put.
            putStringArrayList("favoriteRadio", favoriteRadio?.let { ArrayList(it) })
            putStringArrayList("favoritePodcasts", favoritePodcasts?.let { ArrayList(it) })
            putString("gender", gender)
            putString("userID", userID)
            putString("email", email)
            putString("soundQuality", soundQuality)
            putString("signupDate", signupDate)
            putString("platform", platform)
            // With no age, the "age" key is left out of the bundle rather than filled with a
            // placeholder number.
            age?.let { intAge -> putInt("age", intAge) }
        }
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.SHARE.key, eventBundle)
    }
}
