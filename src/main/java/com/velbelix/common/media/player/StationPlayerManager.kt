/*
 * Starts radio stations on the music service by posting playback commands through
 * MusicServiceConnectionManager's shared connection. Each entry point reads the connection's
 * current playback state and cue point, posts Pause if something is playing, and builds the
 * display metadata for the new station. It then posts a Play or PlayWithPause command that carries
 * a PlayerData. Next and previous navigation asks StationManager for a neighbouring station by id
 * and hands it to playStation.
 */
package com.velbelix.common.media.player

import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackCommand
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.PlayerData
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.domain.model.resp.Station

object StationPlayerManager {
    /**
     * With isPause true this posts PlayWithPause instead of Play; the metadata is built the same
     * way in both cases.
     */
    fun playStation(station: Station, isPause: Boolean = false) {
        // Only this method stores the station under "last_station"; the paused and navigation
        // paths that skip playStation do not.
        SharedPrefManager.saveObject("last_station", station)
        val currentPlayback =
            MusicServiceConnectionManager.instance.connection.musicPlaybackState.value
        val currentCuePoint =
            MusicServiceConnectionManager.instance.connection.cuePointDataChange.value
        // The Pause is posted before the new command, so any current playback is paused first.
        if (currentPlayback is PlaybackState.Playing) {
            MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.Pause
            )
        }

        // Each field falls back from song info to station fields to an empty string. For example,
        // with no songInfo and a null slogan, the artist becomes "" while the title becomes
        // station.name.
        val songArtist = station.songInfo?.artist
            ?: station.slogan ?: ""

        val songTitle = station.songInfo?.title
            ?: station.name ?: ""

        val songCoverArt = station.songInfo?.albumCoverArt
            ?: station.androidDefaultLogo ?: ""
        var artist = songArtist
        var title = songTitle
        var coverArt = songCoverArt
        // Cue-point data only overrides the fields when it belongs to this same station in STATION
        // mode. For example, a cue point with trackArtistName "X" sets the artist to "X", and a
        // null trackCoverUrl keeps the songCoverArt fallback.
        currentCuePoint?.let { cuePoint ->
            if (cuePoint.playerType == PlayerType.STATION && cuePoint.currentStationId == station.id) {
                artist = cuePoint.trackArtistName ?: songArtist
                // On a cue-point match, a missing cueTitle falls back to station.name and skips
                // songInfo.title. A missing cover falls back as without a cue point: songInfo art,
                // then androidDefaultLogo.
                title = cuePoint.cueTitle ?: station.name ?: ""
                coverArt = cuePoint.trackCoverUrl ?: songCoverArt
            }
        }
        // Both branches build an identical PlayerData. A null isFavorite is sent as false.
        if (isPause) {
            MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.PlayWithPause(
                    station,
                    initialPlayerData = PlayerData(
                        subTitle = artist,
                        title = title,
                        trackCoverUrl = coverArt,
                        currentStationName = station.name,
                        currentStationId = station.id,
                        playerType = PlayerType.STATION,
                        isFavorite = station.isFavorite ?: false
                    )
                )
            )
        } else {
            MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.Play(
                    station,
                    initialPlayerData = PlayerData(
                        subTitle = artist,
                        title = title,
                        trackCoverUrl = coverArt,
                        currentStationName = station.name,
                        currentStationId = station.id,
                        playerType = PlayerType.STATION,
                        isFavorite = station.isFavorite ?: false
                    )
                )
            )
        }
    }


    /**
     * Behaves like playStation(station, true), except that it never saves "last_station".
     */
    fun playStationWithPause(station: Station) {
        val currentPlayback =
            MusicServiceConnectionManager.instance.connection.musicPlaybackState.value
        val currentCuePoint =
            MusicServiceConnectionManager.instance.connection.cuePointDataChange.value
        if (currentPlayback is PlaybackState.Playing) {
            MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
                PlaybackCommand.Pause
            )
        }

        val songArtist = station.songInfo?.artist
            ?: station.slogan ?: ""

        val songTitle = station.songInfo?.title
            ?: station.name ?: ""

        val songCoverArt = station.songInfo?.albumCoverArt
            ?: station.androidDefaultLogo ?: ""

        var artist = songArtist
        var title = songTitle
        var coverArt = songCoverArt
        // Uses the same cue-point override and title fallback as playStation.
        currentCuePoint?.let { cuePoint ->
            if (cuePoint.playerType == PlayerType.STATION && cuePoint.currentStationId == station.id) {
                artist = cuePoint.trackArtistName ?: songArtist
                title = cuePoint.cueTitle ?: station.name ?: ""
                coverArt = cuePoint.trackCoverUrl ?: songCoverArt
            }
        }

        MusicServiceConnectionManager.instance.connection.playbackCommand.postValue(
            PlaybackCommand.PlayWithPause(
                station,
                initialPlayerData = PlayerData(
                    subTitle = artist,
                    title = title,
                    trackCoverUrl = coverArt,
                    currentStationName = station.name,
                    currentStationId = station.id,
                    playerType = PlayerType.STATION,
                    isFavorite = station.isFavorite ?: false
                )
            )
        )
    }

    fun playStationNext(currentStation: Station) {
        // A null result, meaning no next station, does nothing. Otherwise the next station is
        // played unpaused and saved as the last station.
        val nextStation = StationManager.getNextStation(currentStation.id)
        nextStation?.let {
            playStation(it)
        }
    }

    fun playStationPrevious(currentStation: Station) {
        // Mirrors playStationNext. When there is no previous station, nothing is posted.
        val previousStation = StationManager.getPreviousStation(currentStation.id)
        previousStation?.let {
            playStation(it)
        }
    }
}
