/*
 * Gson-serialized password recovery request; command defaults to "send_recover_email".
 */
package com.velbelix.tv.domain.model.req.auth

import com.google.gson.annotations.SerializedName

data class SendRecoverEmailReq(
    @SerializedName("email") val email: String,
    @SerializedName("command") val command: String = "send_recover_email"
)
