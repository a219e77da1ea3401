/*
 * Defines the JSON body for a profile update, with Gson names such as first_name for firstName.
 */
package com.velbelix.tv.domain.model.req.auth

import com.google.gson.annotations.SerializedName

/**
 * Only the profile fields have to be passed; command, marketing consent and its source default to
 * fixed values, and update_password defaults to the string "0".
 */
data class UpdateUserInformationReq(
    @SerializedName("command") val command: String = "update",
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("dob") val dob: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("occupation") val occupation: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("marketingPerms") val marketingPerms: Boolean = true,
    @SerializedName("marketingPermSource") val marketingPermSource: String = "HS_MOBIL",
    @SerializedName("update_password") val updatePassword: String = "0"
)
