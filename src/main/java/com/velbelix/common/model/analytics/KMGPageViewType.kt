/*
 * Where a page view was triggered from, each sent as its key string, such as fromDiscover.
 */
package com.velbelix.common.model.analytics

enum class KMGPageViewType(var key: String) {
    DISCOVER("fromDiscover"),
    RADIO("fromRadio"),
    ARCHIVE("fromArchive"),
    RADIODETAIL("fromRadiodetail"),
    MINIPLAYER("fromMiniplayer"),
    FULLPLAYER("fromFulplayer"),
    AUTO("fromAuto"),
    PODCASTDETAIL("fromPodcastdetail");
}
