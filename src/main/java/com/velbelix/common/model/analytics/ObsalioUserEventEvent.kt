package com.velbelix.common.model.analytics

import com.obsalio.Obsalio
import com.obsalio.ObsalioUser
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.auth.ProfileData

/**
 * All the work happens in init, so constructing this class pushes the stored profile to Obsalio at
 * once.
 */
class ObsalioUserEventEvent {
    private val profileData: ProfileData? =
        SharedPrefManager.getObject("user_info", ProfileData::class.java)

    init {
        val obsalioUser = ObsalioUser()
        if(profileData != null){
            // Without a profile the user id stays unset, unlike the name fields below.
            obsalioUser.userId = profileData.id.toString()
        }
        // toString on a null value gives the text "null", so a missing profile or name is sent as
        // that word.
        obsalioUser.name = profileData?.firstName.toString()
        obsalioUser.surname = profileData?.lastName.toString()

        // "0000-00-00" stands for an unset date of birth
        obsalioUser.dateOfBirth = if (profileData?.dob != "0000-00-00") {
            profileData?.dob?.let { convertedStringToDate(it) }
        } else {
            null
        }
        // Only "m" or "f", in any case, map to a code; anything else clears the gender.
        obsalioUser.gender = genderCode(profileData?.gender)

        Obsalio.updateUser(obsalioUser)
    }
}
