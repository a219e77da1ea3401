/*
 * Models every playback request as a sealed hierarchy, so a when over PlaybackCommand can be
 * exhaustive. Play and PlayWithPause carry one optional payload: a station, or an episode with its
 * podcast, plus starting PlayerData and a seek position.
 */
package com.velbelix.common.common

import com.velbelix.common.model.PlayerData
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast

sealed class PlaybackCommand {

    data class Play(val station: Station? = null,
                    var episode: Episode? = null,
                    var podcast:  Podcast? = null,
                    val initialPlayerData: PlayerData? = null,
                    val currentSeek: Long? = null) : PlaybackCommand()

    /**
     * Has the same fields as Play, but station has no default, so callers must pass it explicitly,
     * even as null.
     */
    data class PlayWithPause(val station: Station?,
                             var episode: Episode? = null,
                             var podcast: Podcast? = null,
                             val initialPlayerData: PlayerData? = null,
                             val currentSeek: Long? = null) : PlaybackCommand()

    data object Pause : PlaybackCommand()

    data class Resume(val episode: Episode? = null) : PlaybackCommand()

    data class Next(val station: Station) : PlaybackCommand()
    data class Previous(val station: Station) : PlaybackCommand()

    data object Next15 : PlaybackCommand()
    data object Previous15 : PlaybackCommand()

    /**
     * seek is an Int here, unlike the Long currentSeek in Play and PlayWithPause.
     */
    data class Seek(val seek: Int) : PlaybackCommand()

    data object Stop : PlaybackCommand()
    data object Destroy : PlaybackCommand()
}
