/*
 * Gson-serialized signup request. Username, password, first name and last name are required, and
 * command defaults to "signup".
 */
package com.velbelix.tv.domain.model.req.auth

import com.google.gson.annotations.SerializedName

data class SignupReq(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("command") val command: String = "signup"
)
