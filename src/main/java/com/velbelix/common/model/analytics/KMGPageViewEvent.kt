/*
 * Builds one page-view analytics record and sends it two ways. At construction it takes the
 * screen, action type, show and station from the caller, and it fills the profile, favourites,
 * sound quality and age fields from the defaults BaseEvents read from preferences, so the record
 * is a snapshot of that moment. eventCode ties it to its Obsalio event, and
 * logPageViewEventFirebase copies the same fields into a Bundle for Firebase.
 */
package com.velbelix.common.model.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName

/**
 * A page view sent to Obsalio through Gson field names and to Firebase through
 * logPageViewEventFirebase; profile and favourites fields are filled from stored preferences when
 * the object is built.
 */
class KMGPageViewEvent(
    private val screenNameParams: String?,
    private val actionTypeParams: String?,
    private val showIDParams: String?,
    private var activeStationParams: String?
) : BaseEvents() {

    companion object {
        /**
         * Obsalio event code; it must match the event defined on the Obsalio side.
         */
        const val EVENT_CODE = "szlhl"

        /**
         * These short keys are the Obsalio attribute names; each must stay tied to the same field.
         */
        const val SIGN_UP_DATE = "ee"

        /**
         * Inside this class, PLATFORM resolves to this key, not to the platform name in
         * BaseEvents; the platform value itself still comes from platformDefault.
         */
        const val PLATFORM = "ef"

        const val USER_NAME = "eg"

        const val FAVORITE_RADIO = "eh"

        const val FAVORITE_PODCAST = "ei"

        const val GENDER = "ej"

        const val SCREEN_NAME = "ek"

        const val ACTION_TYPE = "em"

        const val SOUND_QUALITY_TYPE = "en"

        const val SHOW_ID = "eu"

        const val ACTIVE_STATION = "ev"

        const val USER_ID = "ea"

        const val EMAIL = "eb"

        const val AGE = "ec"
    }

    /**
     * Each field defaults from a value that BaseEvents set before this class's initializers run,
     * so later changes to the stored preferences do not reach an event that is already built.
     */
    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: List<String>? = favouriteRadioDefault

    @SerializedName(FAVORITE_PODCAST)
    var favouritePodcast: List<String>? = favouritePodcastDefault

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(SCREEN_NAME)
    var screenName: String? = screenNameParams

    @SerializedName(ACTION_TYPE)
    var actionType: String? = actionTypeParams

    @SerializedName(SOUND_QUALITY_TYPE)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(SHOW_ID)
    var showID: String? = showIDParams

    @SerializedName(ACTIVE_STATION)
    var activeStation: String? = activeStationParams

    @SerializedName(USER_ID)
    var userID: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    @SerializedName(AGE)
    var age: Int? = ageDefault


    override fun eventCode(): String {
        return EVENT_CODE
    }

    /**
     * Lists values by field name rather than by the short serialized keys.
     */
    override fun toString(): String {
        return "KMGPageViewEvent(screenName=$screenName, actionType=$actionType, showID=$showID, activeStation=$activeStation, userName=$userName, age=$age, signupDate=$signupDate, platform=$platform, favoriteRadio=$favoriteRadio, favoritePodcasts=$favouritePodcast, gender=$gender, soundQuality=$soundQuality, userId=$userID, email=$email)"
    }

    /**
     * Firebase gets readable key names rather than the short Obsalio codes.
     */
    fun logPageViewEventFirebase(firebaseAnalytics: FirebaseAnalytics) {
        val bundle = Bundle()
        bundle.putString("signupDate", signupDate)
        bundle.putString("platform", platform)
        bundle.putString("userName", userName)
        // Bundle takes only ArrayList for string lists, so the list is copied, and a missing list
        // is stored as null.
        bundle.putStringArrayList(
            "favoriteRadio",
            favoriteRadio?.let { ArrayList(it) }
        )
        bundle.putStringArrayList(
            "favoritePodcasts",
            favouritePodcast?.let { ArrayList(it) }
        )
        bundle.putString("gender", gender)
        bundle.putString("screenName", screenName)
        bundle.putString("actionType", actionType)
        bundle.putString("soundQuality", soundQuality)
        bundle.putString("showID", showID)
        bundle.putString("activeStation", activeStation)
        bundle.putString("userID", userID)
        bundle.putString("email", email)
        // A missing or unparseable birth date is sent to Firebase as 0.
        bundle.putInt("age", age ?: 0)
        // Firebase logs this under the PageView event name, while Obsalio receives it under
        // EVENT_CODE.
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.PAGEVIEW.key, bundle)
    }
}
