/*
 * Models one play-radio analytics event with two outputs: Gson serializes its properties under
 * this class's short JSON keys, and logPlayRadioFirebase copies them into a Bundle logged to
 * Firebase Analytics. The radio name, action type and pages come from the constructor. The other
 * properties start from defaults read once at construction and can be reassigned before either
 * output runs. Neither output changes the object, so calling order does not matter.
 */
package com.velbelix.common.model.analytics.play

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import com.velbelix.common.model.analytics.BaseEvents
import com.velbelix.common.model.analytics.KMGAnalyticsEvent

class KMGPlayRadioEvent(
    private val radioNameParams: String?,
    private val actionTypeParams: String?,
    private val pagesParams: String?
) : BaseEvents() {

    /**
     * These keys are specific to this event: USER_ID is "ea" here, while the podcast event uses
     * "ej", so JSON from the two events cannot be read with one key map.
     */
    companion object {
        const val EVENT_CODE = "xvkon"
        const val SIGN_UP_DATE = "ee"
        const val PLATFORM = "ef"
        const val AGE = "ec"
        const val USER_NAME = "eg"
        const val FAVORITE_RADIO = "eh"
        const val FAVORITE_PODCAST = "ei"
        const val GENDER = "ej"
        const val RADIO_NAME = "ek"
        const val ACTION_TYPE = "em"
        const val SOUND_QUALITY = "en"
        const val USER_ID = "ea"
        const val EMAIL = "eb"
        const val PAGES = "et"
    }

    /**
     * Returns this type's fixed code, which is separate from the Firebase event name passed in
     * logPlayRadioFirebase.
     */
    override fun eventCode(): String {
        return EVENT_CODE
    }

    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: List<String>? = favouriteRadioDefault

    /**
     * The property is spelled favouritePodcast, but toString and the Bundle both label it
     * "favoritePodcasts", so keep those labels in step when renaming it.
     */
    @SerializedName(FAVORITE_PODCAST)
    var favouritePodcast: List<String>? = favouritePodcastDefault

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(RADIO_NAME)
    var radioName: String? = radioNameParams

    @SerializedName(ACTION_TYPE)
    var actionType: String? = actionTypeParams

    @SerializedName(SOUND_QUALITY)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(PAGES)
    var pages: String? = pagesParams

    /**
     * Named userID here, while the podcast event uses userId; the Bundle key is "userID" in both.
     */
    @SerializedName(USER_ID)
    var userID: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    @SerializedName(AGE)
    var age: Int? = ageDefault

    override fun toString(): String {
        return "KMGPlayRadioEvent(signupDate=$signupDate, platform=$platform, userName=$userName, favoriteRadio=$favoriteRadio, favoritePodcasts=$favouritePodcast, gender=$gender, radioName=$radioName, actionType=$actionType, soundQuality=$soundQuality, userId=$userID, email=$email, age=$age, pages=$pages)"
    }

    // Radio name, action type and pages are logged from the constructor arguments, not the mutable properties.
    fun logPlayRadioFirebase(firebaseAnalytics: FirebaseAnalytics)
    {
        val bundle = Bundle()
        bundle.putString("signupDate", signupDate)
        bundle.putString("platform", platform)
        bundle.putString("userName", userName)
        // The copy into an ArrayList is needed for putStringArrayList; a null list is passed
        // through as null.
        bundle.putStringArrayList("favoriteRadio", favoriteRadio?.let { ArrayList(it) })
        bundle.putStringArrayList("favoritePodcasts", favouritePodcast?.let { ArrayList(it) })
        bundle.putString("gender", gender)
        bundle.putString("radioName", radioNameParams)
        bundle.putString("actionType", actionTypeParams)
        bundle.putString("soundQuality", soundQuality)
        bundle.putString("pages", pagesParams)
        bundle.putString("userID", userID)
        bundle.putString("email", email)
        // A null age is skipped, so the "age" key is missing from the Bundle rather than set to a
        // default number.
        age?.let { bundle.putInt("age", it) }
        // Logged under KMGAnalyticsEvent.PLAYRADIO.key, not under EVENT_CODE.
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.PLAYRADIO.key, bundle)
    }
}
