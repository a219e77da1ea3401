/*
 * Gson model of a server body holding an errors list, data, or both.
 */
package com.velbelix.tv.domain.model.resp.base

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("errors") val errors: List<ErrorResp>? = null,
    @SerializedName("data") val data: T? = null
)
