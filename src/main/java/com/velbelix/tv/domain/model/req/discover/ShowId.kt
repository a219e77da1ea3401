/*
 * Show ids for group_id; News uses the same "78" as GroupId.Arabesk.
 */
package com.velbelix.tv.domain.model.req.discover

enum class ShowId(val id: String) {
    News("78"),
    LikedPodcasts("61")
}
