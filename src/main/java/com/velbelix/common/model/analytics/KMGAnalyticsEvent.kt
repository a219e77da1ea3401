/*
 * Maps each analytics event kind to the name string it is logged under.
 */
package com.velbelix.common.model.analytics

enum class KMGAnalyticsEvent(var key: String) {
    PLAYPODCAST("PlayPodcast"),
    PLAYRADIO("Play"),
    PAGEVIEW("PageView"),
    SHARE("Share"),
    ADDPODCASTFAV("AddPodcastToFavorites"),
    ADDRADIOFAV("AddRadioToFavorites");
}
