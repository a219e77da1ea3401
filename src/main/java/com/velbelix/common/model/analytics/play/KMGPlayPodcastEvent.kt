/*
 * Models one play-podcast analytics event with two outputs: Gson serializes its properties under
 * the short JSON keys in the companion object, and logPlayPodcastFirebase copies them into a
 * Bundle sent to Firebase Analytics. The podcast name, action type and pages come from the
 * constructor. Every other property starts from a default value read once when the object is
 * built, so callers change the vars before serializing or logging. Neither output changes the
 * object, so both can run on one instance in any order.
 */
package com.velbelix.common.model.analytics.play

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.annotations.SerializedName
import com.velbelix.common.model.analytics.BaseEvents
import com.velbelix.common.model.analytics.KMGAnalyticsEvent

class KMGPlayPodcastEvent(
    private val podcastNameParams: String?,
    private val actionTypeParams: String?,
    private val pagesParams: String?
) : BaseEvents() {

    /**
     * These JSON keys belong to this class only; the same field has a different key in the radio
     * event (USER_NAME is "ee" here), so copy them between events only after checking each one.
     */
    companion object {
        const val EVENT_CODE = "corcj"
        const val SIGN_UP_DATE = "ea"
        const val PLATFORM = "eb"
        const val AGE = "ec"
        const val USER_NAME = "ee"
        const val FAVORITE_RADIO = "ef"
        const val FAVORITE_PODCAST = "eg"
        const val GENDER = "eh"
        const val PODCAST_NAME = "ei"
        const val ACTION_TYPE = "em"
        const val SOUND_QUALITY = "en"
        const val USER_ID = "ej"
        const val EMAIL = "ek"
        const val PAGES = "et"
    }

    /**
     * Returns the fixed code for this event type, which is a different value from the Firebase
     * event name used when logging.
     */
    override fun eventCode(): String {
        return EVENT_CODE
    }

    /**
     * The initializer runs once at construction, so a later change to the shared default does not
     * reach an event that already exists.
     */
    @SerializedName(USER_NAME)
    var userName: String? = userNameDefault

    @SerializedName(FAVORITE_RADIO)
    var favoriteRadio: List<String>? = favouriteRadioDefault

    @SerializedName(FAVORITE_PODCAST)
    var favoritePodcasts: List<String>? = favouritePodcastDefault

    @SerializedName(GENDER)
    var gender: String? = genderDefault

    @SerializedName(PODCAST_NAME)
    var podcastName: String? = podcastNameParams

    @SerializedName(USER_ID)
    var userId: String? = userIDDefault

    @SerializedName(EMAIL)
    var email: String? = emailDefault

    @SerializedName(ACTION_TYPE)
    var actionType: String? = actionTypeParams

    @SerializedName(SOUND_QUALITY)
    var soundQuality: String? = soundQualityDefault

    @SerializedName(PAGES)
    var pages: String? = pagesParams

    @SerializedName(SIGN_UP_DATE)
    var signupDate: String? = signUpDateDefault

    @SerializedName(PLATFORM)
    var platform: String? = platformDefault

    /**
     * Age is nullable so that logging can leave it out of the Bundle entirely.
     */
    @SerializedName(AGE)
    var age: Int? = ageDefault

    override fun toString(): String {
        return "KMGPlayPodcastEvent(podcastName=$podcastName, actionType=$actionType, pages=$pages, userName=$userName, age=$age, signupDate=$signupDate, platform=$platform, favoriteRadio=$favoriteRadio, favoritePodcasts=$favoritePodcasts, gender=$gender, soundQuality=$soundQuality, userId=$userId, email=$email)"
    }

    // Podcast name, action type and pages are logged from the constructor arguments, not the mutable properties.
    fun logPlayPodcastFirebase(firebaseAnalytics: FirebaseAnalytics)
    {
        // The Bundle uses readable keys such as "userName", not the short JSON keys, so the two
        // outputs cannot be matched by key.
        val bundle = Bundle()
        bundle.putString("userName", this@KMGPlayPodcastEvent.userName)
        // putStringArrayList needs an ArrayList, so the List is copied; a null list stays null and
        // is stored as a null value under the key.
        bundle.putStringArrayList("favoriteRadio", this@KMGPlayPodcastEvent.favoriteRadio?.let { ArrayList(it) })
        bundle.putStringArrayList("favoritePodcasts", favoritePodcasts?.let { ArrayList(it) })
        bundle.putString("gender", gender)
        bundle.putString("podcastName", podcastNameParams)
        bundle.putString("userID", userId)
        bundle.putString("email", email)
        bundle.putString("actionType", actionTypeParams)
        bundle.putString("soundQuality", soundQuality)
        bundle.putString("pages", pagesParams)
        bundle.putString("signupDate", signupDate)
        bundle.putString("platform", platform)
        // putInt takes a primitive, so a null age is skipped and the key is missing rather than
        // set to zero.
        this@KMGPlayPodcastEvent.age?.let { bundle.putInt("age", it) }
        // The event is named from KMGAnalyticsEvent.PLAYPODCAST, not from EVENT_CODE.
        firebaseAnalytics.logEvent(KMGAnalyticsEvent.PLAYPODCAST.key, bundle)
    }
}
