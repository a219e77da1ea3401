/*
 * Holds the platform, mode, version, language and region fields shared by the request models.
 */
package com.velbelix.tv.domain.model.req

import com.squareup.moshi.Json

open class BaseReq(
    @Json(name = "platform") val platform: String?,
    @Json(name = "dev_mode") val devMode: String?,
    @Json(name = "version") val version: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "region") val region: String?
) {
    /**
     * Every request subclass shown calls this constructor, so each one sends these fixed values.
     */
    constructor() : this("android", "0", "1.0.0", "", "")
}
