/*
 * Moshi model of the login reply. data is a var, so it can be replaced after parsing, unlike args.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.squareup.moshi.Json

class LoginResp(
    @Json(name = "result") val result: Boolean? = false,
    @Json(name = "data") var data: ProfileData?,
    @Json(name = "args") val args: ProfileData?,
    @Json(name = "messages") val messages: List<String>?,
)
