/*
 * Gson-serialized email login request; email and password are required, and command defaults to
 * "login".
 */
package com.velbelix.tv.domain.model.req.auth

import com.google.gson.annotations.SerializedName

data class LoginReq(
    @SerializedName("command") val command: String = "login",
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
