/*
 * Gson reply holding only a result flag and messages, both mutable and defaulting to null.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.google.gson.annotations.SerializedName

data class UpdateUserInformationResp(
    @SerializedName("result")
    var result: Boolean? = null,
    @SerializedName("messages")
    var messages: ArrayList<String>? = null
)
