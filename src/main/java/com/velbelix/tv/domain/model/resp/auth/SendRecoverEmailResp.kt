/*
 * Gson model of a reply that carries a result flag, a profile and server messages.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.google.gson.annotations.SerializedName

class SendRecoverEmailResp(
    @SerializedName("result") val result: Boolean? = false,
    @SerializedName("data") val data: ProfileData?,
    @SerializedName("messages") val messages: List<String>?
)
