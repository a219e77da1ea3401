/*
 * Wraps the city and occupation lookups with a result flag and a message list; data may be null.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.google.gson.annotations.SerializedName

data class GetProfileDetailResponse(
    @SerializedName("result")
    val result: Boolean? = false,
    @SerializedName("data")
    val data: GetProfileDetailData?,
    @SerializedName("messages")
    val messages: List<String>?
)
