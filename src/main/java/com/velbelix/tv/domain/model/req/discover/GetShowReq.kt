/*
 * The same group query as GetLiveReq, but its default group_id is ShowId.LikedPodcasts, which is
 * "61".
 */
package com.velbelix.tv.domain.model.req.discover

import com.velbelix.tv.domain.model.req.BaseReq
import com.squareup.moshi.Json

data class GetShowReq(
    @Json(name = "command") val command: String = "get_by_group_id",
    @Json(name = "group_id") val groupId: String = ShowId.LikedPodcasts.id
) : BaseReq()
