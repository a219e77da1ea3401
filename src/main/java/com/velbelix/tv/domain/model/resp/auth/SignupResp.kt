/*
 * The same result, profile and messages shape, but mapped with Moshi Json annotations instead of
 * Gson.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.squareup.moshi.Json

class SignupResp (
    @Json(name = "result")     val result : Boolean? = false,
    @Json(name = "data")       val data   : ProfileData?,
    @Json(name = "messages")   val messages : List<String>?
)
