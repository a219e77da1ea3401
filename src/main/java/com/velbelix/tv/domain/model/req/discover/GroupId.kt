/*
 * Maps category names to the string ids sent as group_id; no id repeats here, and Shows uses the
 * same "61" as ShowId.LikedPodcasts.
 */
package com.velbelix.tv.domain.model.req.discover

enum class GroupId(val id: String) {
    Pop("65"),
    Rap("77"),
    Hits("71"),
    TurkishPop("66"),
    Arabesk("78"),
    Slow("67"),
    Seasonal("79"),
    Rock("74"),
    Native("72"),
    Foreign("73"),
    Jazz("68"),
    Classic("70"),
    PopRock("76"),
    Shows("61"),
    Live("62"),
    Mood("53")
}
