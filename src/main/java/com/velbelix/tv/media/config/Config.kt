/*
 * Keeps process-wide mutable state in a singleton object, along with two whitespace-trimming
 * helpers. The fields are plain vars with no synchronization: callers set them and other code
 * reads them later. reset() clears only the station push pair.
 */
package com.velbelix.tv.media.config

import android.os.Build

object Config {

    /**
     * Steps len back from the end while the character before it is whitespace, so "ab  " gives
     * "ab"; a null input gives "" rather than null.
     */
    fun rtrim(s: String?): String {
        if (s != null) {
            var len = s.length
            while (len > 0 && Character.isWhitespace(s[len-1])) {
                len--
            }

            return s.substring(0,len)
        }

        return ""
    }

    /**
     * Counts leading whitespace and returns the rest, so "  ab" gives "ab", printing each skipped
     * character to standard output on the way; null gives "".
     */
    fun ltrim(s: String?): String {


        if (s != null) {

            var len = 0

            while (len < s.length && Character.isWhitespace(s[len])) {
                println("s.charAt(i)  " + s[len])
                len++
            }

            return s.substring(len)
        }
        return ""
    }


    var podcastId: String? = null
    var episodeId: String? = null
    var musicParentId: String? = null


    fun setPodcastAndEpisodeId(podcastId:String?,episodeId:String?){
        this.podcastId = podcastId
        this.episodeId = episodeId
    }



    /**
     * Evaluated once, when the object is first initialized.
     */
    val isTiramisuOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    var isShowedLocationDialog = false


    var displayCount = 0


    var stationId: String? = null
    fun setPushStationId(stationId:String){
        this.stationId = stationId
    }

    /**
     * Clears the notification flag and the station id together; the podcast, episode and music ids
     * are left as they are.
     */
    fun reset(){
        needToOpenStationPlayerNotification = false
        stationId = null
    }


    var needToOpenStationPlayerNotification = false
}
