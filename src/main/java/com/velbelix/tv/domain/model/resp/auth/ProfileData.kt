/*
 * Holds a user profile read from JSON by Gson, with each property bound to its snake_case key
 * through SerializedName, and every field nullable so a missing key can be left as null.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.google.gson.annotations.SerializedName

/**
 * Being a data class gives value equality and copy; email alone has no default, so Kotlin callers
 * must pass it. Name, email, dob, city and occupation are var and can be edited in place, while
 * flags such as isGuest are strings, not booleans.
 */
data class ProfileData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("first_name")
    var firstName: String? = null,
    @SerializedName("last_name")
    var lastName: String? = null,
    @SerializedName("email")
    var email: String?,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("facebook_id")
    val facebookId: String? = null,
    @SerializedName("reset_token")
    val resetToken: String? = null,
    @SerializedName("is_guest")
    val isGuest: String? = null,
    @SerializedName("yob")
    val yob: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("occupation")
    var occupation: String? = null,
    @SerializedName("has_accepted_kvkk_karnavalda_kazan")
    val hasAcceptedKvkkKarnavaldaKazan: String? = null,
    @SerializedName("marketing_permissions")
    val marketingPermissions: String? = null,
)
