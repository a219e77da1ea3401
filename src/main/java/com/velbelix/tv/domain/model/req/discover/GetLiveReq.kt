/*
 * Moshi request body that asks for the items of one group, with group_id "63" by default.
 */
package com.velbelix.tv.domain.model.req.discover

import com.velbelix.tv.domain.model.req.BaseReq
import com.squareup.moshi.Json

data class GetLiveReq(
    @Json(name = "command") val command: String = "get_by_group_id",
    @Json(name = "group_id") val groupId: String = "63"
) : BaseReq()
