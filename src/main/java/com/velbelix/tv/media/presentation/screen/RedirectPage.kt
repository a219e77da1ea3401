/*
 * Closed set of redirect targets. Station and PodcastId carry a nullable id, and the rest carry no
 * data.
 */
package com.velbelix.tv.media.presentation.screen

sealed class RedirectPage {
    data class Station(val stationId: String?) : RedirectPage()
    data class PodcastId(val podcastId: String?) : RedirectPage()
    data object Profile : RedirectPage()
    data object ProfileContainer : RedirectPage()
    data object SoundQuality : RedirectPage()
    data object None : RedirectPage()
}
