/*
 * Gson-serialized Facebook login request; command defaults to "login_facebook".
 */
package com.velbelix.tv.domain.model.req.auth

import com.google.gson.annotations.SerializedName

data class LoginFacebookReq(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("command") val command: String = "login_facebook"
)
