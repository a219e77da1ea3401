/*
 * Gives analytics events a shared set of user attributes read from stored preferences. Each
 * instance reads the stored profile, favourite stations and podcasts, and sound quality once, when
 * it is built, and turns them into protected defaults that subclasses copy into their own
 * serialized fields. Base-class properties initialize before subclass ones, so the defaults are
 * already set when a subclass's field initializers run.
 */
package com.velbelix.common.model.analytics

import com.obsalio.ObsalioEvent
import com.velbelix.common.common.SoundQuality
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class BaseEvents : ObsalioEvent() {

    companion object {
        const val PLATFORM = "Android"
    }

    /**
     * If this read gives null, every profile-based default below is null too, through the safe
     * calls.
     */
    private val profileData =
        SharedPrefManager.getObject("user_info", ProfileData::class.java)

    private val favoriteStations =
        SharedPrefManager.getObject("favorite_stations", FavoriteStations::class.java)
    private val favoritePodcasts =
        SharedPrefManager.getObject("favorite_podcasts", FavoritePodcasts::class.java)

    private val userSoundQuality =
        SharedPrefManager.getObject("sound_quality", SoundQuality::class.java)

    protected var signUpDateDefault: String? = ""
    protected var platformDefault: String? = PLATFORM
    protected var userNameDefault: String? = profileData?.let { "${it.firstName} ${it.lastName}" }
    protected var favouriteRadioDefault = favoriteStations?.getStationNames()
    protected var favouritePodcastDefault = favoritePodcasts?.getPodcastNames()
    protected var genderDefault: String? = profileData?.gender
    /**
     * When the profile is null this still yields the text "null", not a null value, because
     * toString is called on the nullable id.
     */
    protected var userIDDefault: String? = profileData?.id.toString()
    protected var ageDefault = profileData?.dob?.calculateAge()
    protected var emailDefault: String? = profileData?.email
    /**
     * Falls back to the PREMIUM quality when nothing is stored for sound quality.
     */
    protected var soundQualityDefault =
        userSoundQuality?.quality ?: SoundQuality.PREMIUM.quality
}

fun FavoriteStations.getStationNames(): List<String> {
    // A station without a name still takes a slot as an empty string, so the list has one entry
    // per stored favourite.
    return this.favoriteStations.values.map { favoriteStation -> favoriteStation.name ?: "" }
}

fun FavoritePodcasts.getPodcastNames(): List<String> {
    return this.favoritePodcasts.values.map { podcast -> podcast.title ?: "" }
}

/**
 * Returns whole years since a yyyy-MM-dd date, or null for an empty or unparseable string.
 * Example: a birth year six years back, on day 200 of its year, checked on day 100 of the current
 * year, gives 6, then minus 1, so 5.
 */
fun String.calculateAge(): Int? {
    var age: Int? = null
    if (this.isNotEmpty()) {
        try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Strict, so the unset marker "0000-00-00" fails to parse and gives null.
            format.isLenient = false
            val date = format.parse(this)
            val now = Calendar.getInstance()
            val dob = Calendar.getInstance()
            date?.run {
                dob.time = this
            }

            var diffYear = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
            if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                diffYear--
            }
            age = diffYear
        } catch (e: Exception) {
            age = null
            e.printStackTrace()
        }
    }
    return age
}
