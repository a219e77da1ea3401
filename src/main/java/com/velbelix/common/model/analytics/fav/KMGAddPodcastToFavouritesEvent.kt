/*
 * Records a podcast being added to favourites. Fields start from the BaseEvents defaults, and Gson
 * writes them under the short keys in the companion object. logAddFavPodcastFirebase copies the
 * current values into a Bundle and logs it as the ADDPODCASTFAV Firebase event. The fields are
 * mutable, so a caller can adjust them between construction and logging.
 */
package com.velbelix.common.model.analytics.fav

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import com.velbelix.common.model.analytics.BaseEvents
import com.velbelix.common.model.analytics.KMGAnalyticsEvent

class KMGAddPodcastToFavouritesEvent : BaseEvents() {
    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: MutableList<String>? = favouriteRadioDefault?.toMutableList()

    /**
     * A separate mutable copy of the default list, so edits here never alter
     * favouritePodcastDefault itself.
     */
    @SerializedName(FAVORITE_PODCAST)
    var favoritePodcasts: MutableList<String>? = favouritePodcastDefault?.toMutableList()

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(USER_ID)
    var userID: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    @SerializedName(AGE)
    var age: Int? = ageDefault

    @SerializedName(SOUND_QUALITY)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    /**
     * Each key here is distinct within the class, but the letters mean other things elsewhere: AGE
     * is "ec" here but "ek" in the radio-favourite event.
     */
    companion object {
        const val EVENT_CODE = "mtirf"

        const val USER_NAME = "ea"

        const val FAVORITE_RADIO = "eb"

        const val FAVORITE_PODCAST = "ee"

        const val GENDER = "ef"

        const val USER_ID = "eg"

        const val EMAIL = "eh"

        const val AGE = "ec"

        const val SOUND_QUALITY = "ej"

        const val SIGN_UP_DATE = "ek"

        const val PLATFORM = "em"
    }

    override fun eventCode() = EVENT_CODE

    override fun toString(): String =
        "KMGAddPodcastToFavouritesEvent(userName=$userName, age=$age, signupDate=$signupDate, " +
            "platform=$platform, favoriteRadio=$favoriteRadio, favoritePodcasts=$favoritePodcasts, " +
            "gender=$gender, soundQuality=$soundQuality, userId=$userID, email=$email)"

    /**
     * Firebase gets readable names such as "userName" rather than the short Gson keys. Each list
     * is copied into an ArrayList because Bundle stores only that list type.
     */
    fun logAddFavPodcastFirebase(firebaseAnalytics: FirebaseAnalytics) {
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
            // A null age leaves the "age" key out instead of sending a default number.
            age?.let { intAge -> putInt("age", intAge) }
        }
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.ADDPODCASTFAV.key, eventBundle)
    }
}
