/*
 * Request body for app details. It does not extend BaseReq, so it declares its own platform,
 * language and version defaults.
 */
package com.velbelix.tv.domain.model.req.appdata

import com.squareup.moshi.Json

data class AppDetailReq(
    @Json(name = "command")
    val command: String = "get_app_details",
    @Json(name = "platform")
    val platform: String = "android",
    @Json(name = "language")
    val language: String = "tr",
    @Json(name = "version")
    val version: String = "5.0.0",
)
