/*
 * Wraps a Triton player for a media browser service and leaves settings, player data,
 * notifications and position and state display to subclasses. Call create() first, because
 * createPlayer, onResume and onPause dereference the router and selector with !!. The player is
 * rebuilt only when its settings bundle changes, and this class registers itself as the player's
 * listener. Player states and track cue points are passed to subclass hooks and posted to
 * MusicServiceConnectionManager's shared connection. For podcasts, a Handler polls the playback
 * position once per second, and media-route callbacks either hand playback to a cast receiver or
 * move the local player to the selected route.
 */
package com.velbelix.common.media.triton

import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log

import androidx.media.MediaBrowserServiceCompat
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.CastMediaControlIntent
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.PlayerData
import com.velbelix.common.util.Util
import com.tritondigital.player.MediaPlayer
import com.tritondigital.player.TritonPlayer

import java.util.Timer

abstract class TritionMediaBrowserServiceCompat : MediaBrowserServiceCompat(),
    MediaPlayer.OnCuePointReceivedListener, MediaPlayer.OnStateChangedListener,
    MediaPlayer.OnCloudStreamInfoReceivedListener, MediaPlayer.OnInfoListener,
    MediaPlayer.OnMetaDataReceivedListener {

    /**
     * Cleared each time a cue point from the current player arrives; no code here adds to it.
     */
    protected val mListItems: MutableList<Array<String>> = mutableListOf()
    protected var mCastReceiverSender: CastReceiverSender? = null
    private var mMediaRouter: MediaRouter? = null
    private var mMediaRouteSelector: MediaRouteSelector? = null
    protected var mTritonPlayer: TritonPlayer? = null
    /**
     * Reused by DateUtils.formatElapsedTime on every position update instead of a new builder each
     * second.
     */
    private val mDateFormatBuffer = StringBuilder()
    /**
     * Read only by availableActions, which compares it against PlaybackStateCompat state
     * constants.
     */
    private var mState = 0
    private var hastCustomCastReceiver = false
    protected var isTritonActive = false
    private var timer: Timer? = null
    /**
     * Created lazily by startTimer and dropped by releasePositionHandler; every use is null-safe,
     * so null simply means no polling.
     */
    private var myHandler: Handler? = null
    private var seekPosition = 0
    private var mProgramUniqueId: String? = null

    fun getmProgramUniqueId(): String? = mProgramUniqueId

    fun setmProgramUniqueId(mProgramUniqueId: String?) {
        this.mProgramUniqueId = mProgramUniqueId
    }

    /**
     * A non-empty cast application ID creates a CastReceiverSender and a selector for that
     * receiver's category; otherwise the selector matches any remote-playback route.
     */
    fun create() {
        val applicationID = castApplicationID
        mMediaRouter = MediaRouter.getInstance(applicationContext)
        hastCustomCastReceiver = !TextUtils.isEmpty(applicationID)
        if (hastCustomCastReceiver) {
            mCastReceiverSender = CastReceiverSender(this, applicationID)
            mMediaRouteSelector = MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(applicationID)).build()
        } else {
            mMediaRouteSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
        }
    }


    /**
     * For a seekable player, any queued poll is removed before posting so only one polling loop
     * runs. Otherwise polling stops and the position is reported once.
     */
    private fun updateSeekable() {
        if (mTritonPlayer != null && mTritonPlayer!!.isSeekable) {
            myHandler?.removeCallbacks(mPositionPollingRunnable)
            myHandler?.post(mPositionPollingRunnable)
        } else {
            removePositionHandler()
            updatePosition()
        }
    }

    private fun removePositionHandler() {
        myHandler?.removeCallbacks(mPositionPollingRunnable)
    }

    /**
     * Unlike removePositionHandler, this also nulls the handler, so startTimer must build a new
     * one. A run() already in progress then posts to null, which ends the loop.
     */
    private fun releasePositionHandler() {
        myHandler?.removeCallbacks(mPositionPollingRunnable)
        myHandler?.removeCallbacksAndMessages(null)
        myHandler = null
    }

    /**
     * Reposts itself every 1000 ms and stops once its callback is removed or myHandler becomes
     * null.
     */
    private val mPositionPollingRunnable: Runnable = object : Runnable {
        override fun run() {
            updatePosition()
            myHandler?.postDelayed(this, 1000L)
        }
    }

    private fun updatePosition() {
        Log.e("#tagdes", mTritonPlayer?.position.toString())
        Log.e("#tagdes duration", mTritonPlayer?.duration.toString())
        // With no player, both values are 0. Example: a position of 125000 ms becomes 125 s, which
        // is formatted as 2 minutes 5 seconds.
        val position = if (mTritonPlayer != null) mTritonPlayer!!.position else 0
        val duration = if (mTritonPlayer != null) mTritonPlayer!!.duration else 0
        onPositionChanged(position, duration,
            DateUtils.formatElapsedTime(mDateFormatBuffer, (position / 1000).toLong())
        )
    }

    /**
     * Only PODCAST player data starts position polling; other types leave the handler untouched.
     */
    protected fun startTimer() {
        if (getPlayerData()?.playerType == PlayerType.PODCAST) {
            if (myHandler == null) {
                myHandler = Handler()
            }
            updateSeekable()
        }
    }

    protected fun reset() {
        releasePlayer()
    }

    /**
     * Listeners are detached before release, so a released player cannot call back into this
     * service. The position handler is released even when there is no player.
     */
    private fun releasePlayer() {
        if (mTritonPlayer != null) {
            mTritonPlayer!!.setOnCuePointReceivedListener(null)
            mTritonPlayer!!.setOnMetaDataReceivedListener(null)
            mTritonPlayer!!.setOnInfoListener(null)
            mTritonPlayer!!.setOnStateChangedListener(null)
            mTritonPlayer!!.setOnAnalyticsReceivedListener(null)
            mTritonPlayer!!.setOnCloudStreamInfoReceivedListener(null)
            // Route callbacks are removed here as well as in onPause(), so routes stop reaching a
            // released player; createPlayer adds them again for the next one.
            mMediaRouter?.removeCallback(mMediaRouterCallback)
            mTritonPlayer!!.setMediaRoute(null)
            mTritonPlayer!!.release()
            isTritonActive = false
            mTritonPlayer = null
        }
        releasePositionHandler()
    }

    override fun onMetaDataReceived(player: MediaPlayer, metadata: Bundle) {

        Log.e("tagdesx", "i have that before")
        // Ignores metadata from any player other than the current one, as the other callbacks also
        // do.
        if (player !== mTritonPlayer) {
            return
        }
        Log.e("tagdesx", "i have that")
    }

    abstract fun getPlayerData(): PlayerData?

    fun createPlayer() {
        // On the first call there is no player, so the new settings are compared against null.
        val currentSettings = mTritonPlayer?.settings
        val settings = createPlayerSettings()
        // Equal bundles keep the running player untouched. Any difference releases it and builds a
        // new one from the new settings.
        if (!Util.bundleEquals(settings, currentSettings)) {
            releasePlayer()
            createPlayer(settings)
        }
    }

    protected abstract fun createPlayerSettings(): Bundle

    /**
     * Requires create() to have run. The new player starts on the router's currently selected
     * route, and route callbacks are added with discovery; releasePlayer and onPause remove them.
     */
    private fun createPlayer(settings: Bundle) {
        mTritonPlayer = TritonPlayer(applicationContext, settings)
        mTritonPlayer!!.setMediaRoute(mMediaRouter!!.selectedRoute)
        mTritonPlayer!!.setOnCuePointReceivedListener(this)
        mTritonPlayer!!.setOnMetaDataReceivedListener(this)
        mTritonPlayer!!.setOnInfoListener(this)
        mTritonPlayer!!.setOnStateChangedListener(this)
        mTritonPlayer!!.setOnCloudStreamInfoReceivedListener(this)
        mMediaRouter!!.addCallback(mMediaRouteSelector!!, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
    }


    /**
     * Paused is posted even with no player. The handler is discarded here, and startTimer
     * recreates it on resume.
     */
    protected fun pauseTriton() {
        if (mTritonPlayer != null) {
            mTritonPlayer!!.pause()
            releasePositionHandler()
        }
        MusicServiceConnectionManager.instance.connection.musicPlaybackState.postValue(PlaybackState.Paused)
    }

    /**
     * The cue-point listener is attached again before polling restarts.
     */
    protected fun resumeTriton() {
        if (mTritonPlayer != null) {
            mTritonPlayer!!.play()
            mTritonPlayer!!.setOnCuePointReceivedListener(this)
            startTimer()
        }
    }

    /**
     * Each state from the current player reaches playerStateChanged with isTriton true. Only
     * PLAYING and PAUSED are also posted to the shared playback state, and PLAYING carries the
     * current player data.
     */
    override fun onStateChanged(player: MediaPlayer, state: Int) {
        if (mTritonPlayer == player) {
            MediaPlayer.debugStateToStr(state)
            playerStateChanged(state, true)
            // The error code is only turned into a debug string and otherwise discarded.
            if (state == MediaPlayer.STATE_ERROR) {
                MediaPlayer.debugErrorToStr(mTritonPlayer!!.errorCode)
            }
            if (state == MediaPlayer.STATE_PLAYING) {
                player.settings
                    .getString("transport")

            }
            when (state) {
                MediaPlayer.STATE_PLAYING -> {
                    Log.e("tagdesx", "playing")
                    MusicServiceConnectionManager.instance.connection.musicPlaybackState.postValue(
                        PlaybackState.Playing(getPlayerData())
                    )
                }
                MediaPlayer.STATE_PAUSED -> {
                    MusicServiceConnectionManager.instance.connection.musicPlaybackState.postValue(
                        PlaybackState.Paused
                    )
                    Log.e("tagdesx", "paused")
                }
            }
        }
    }

    /**
     * isTriton defaults to false for callers other than onStateChanged.
     */
    abstract fun playerStateChanged(state: Int, isTriton: Boolean = false)

    /**
     * onResume and onPause pair the route callback; both throw if create() has not run.
     */
    protected fun onResume() {
        mMediaRouter!!.addCallback(mMediaRouteSelector!!, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
    }

    protected fun onPause() {
        mMediaRouter!!.removeCallback(mMediaRouterCallback)
    }

    override fun onDestroy() {
        // The player, its listeners and its route callback are released before the framework
        // teardown.
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Every callback from the current player clears mListItems, even when the cue point is null.
     * Only track cues are published. A non-track cue, such as an ad, makes the code fall back to
     * the player's lastCuePoint and republish it if that is a track.
     */
    override fun onCuePointReceived(player: MediaPlayer?, cuePoint: Bundle?) {
        Log.e("tagdex", "you just laughed at me")
        if (mTritonPlayer != null && mTritonPlayer == player) {
            mListItems.clear()
            if (cuePoint != null) {
                val playerData = getPlayerData()
                var cuetype = cuePoint.getString("cue_type")
                var type = cuePoint.getString("type")
                Log.e("#tagdes", "$cuetype  type $type")

                var cuePoint: Bundle? = cuePoint
                if (cuetype != "track") {
                    cuePoint = mTritonPlayer?.lastCuePoint
                    cuetype = cuePoint?.getString("cue_type")
                    type = cuePoint?.getString("type")
                }


                if (cuetype == "track") {
                    // Underscores become spaces in the text fields; the cover URL is kept exactly
                    // as received.
                    val cueTitle = cuePoint?.getString("cue_title")?.replace("_", " ")
                    val cueType = cuePoint?.getString("cue_type")?.replace("_", " ")
                    val albumName = cuePoint?.getString("track_album_name")?.replace("_", " ")
                    val artistName = cuePoint?.getString("track_artist_name")?.replace("_", " ")
                    val imageUrl = cuePoint?.getString("track_cover_url")
                    // Uses biography_html only when biography_html_tr is missing.
                    val htmlBio = cuePoint?.getString("biography_html_tr") ?: cuePoint?.getString("biography_html")


                    // Seeded from player data, then the title, album, artist, cover and biography
                    // are overwritten from the cue. Station name, id, type and favorite stay from
                    // player data, with STATION and false used when there is none.
                    val cuePointModel = CuePoint(
                        trackArtistName = playerData?.artistName,
                        cueTitle = playerData?.trackName,
                        trackCoverUrl = playerData?.trackCoverUrl,
                        currentStationName = playerData?.currentStationName,
                        currentStationId = playerData?.currentStationId,
                        playerType = playerData?.playerType ?: PlayerType.STATION,
                        isFavorite = playerData?.isFavorite ?: false
                    )
                    cuePointModel.cueTitle = cueTitle
                    cuePointModel.albumName = albumName
                    cuePointModel.trackArtistName = artistName
                    // An empty URL falls back to the player data's cover, but a missing one stays
                    // null. Example: "" gives the player data cover, and null gives null.
                    cuePointModel.trackCoverUrl = if (imageUrl?.isEmpty() == true) playerData?.trackCoverUrl else imageUrl
                    cuePointModel.biographyHtmlTr = htmlBio
                    Log.e("#tagdes carefull", "changed")
                    // Player data is updated first, then the notification, then the shared
                    // cue-point observers.
                    getPlayerData()?.cuePointChanged(cuePointModel)
                    updateNotificationWithCuePoint(cuePointModel)

                    Log.e("#tagdes", "$cueType  type $type $cueTitle $albumName $artistName $imageUrl")

                    MusicServiceConnectionManager.instance.connection.cuePointDataChange.postValue(cuePointModel)
                }


            }

        }
    }

    abstract fun updateNotificationWithCuePoint(cuePoint: CuePoint)


    override fun onCloudStreamInfoReceivedListener(player: MediaPlayer, cloudStreamInfo: String) {
        if (player == mTritonPlayer) {
            Log.e("#TAGdes", cloudStreamInfo)
        }
    }


    /**
     * createPlayer may keep the existing player when the settings are unchanged. With start false,
     * the player is prepared but not played. isTritonActive becomes true in both cases.
     */
    protected open fun startPlayer(start: Boolean = true) {
        createPlayer()
        if (start) {
            mTritonPlayer!!.play()
        }
        isTritonActive = true
    }

    /**
     * Stops both the local player and the remote player. isTritonActive is cleared only by
     * releasePlayer.
     */
    protected open fun stopPlayer() {
        if (mTritonPlayer != null) {
            mTritonPlayer!!.stop()
        }
        if (mCastReceiverSender != null) {
            mCastReceiverSender!!.stopRemotePlayer()
        }
    }

    /**
     * Non-seekable or missing players ignore the request, and the same value is passed for both
     * seekTo arguments.
     */
    protected fun seekTo(seek: Int) {
        if (mTritonPlayer?.isSeekable == true) {
            mTritonPlayer!!.seekTo(seek, seek)
        }

    }

    // Playback action bitmasks for the stopped (1), paused (2), playing (3) and any other state
    protected val availableActions: Long
        get() = when (mState) {
            PlaybackStateCompat.STATE_STOPPED -> 3126L
            PlaybackStateCompat.STATE_PAUSED -> 3125L
            PlaybackStateCompat.STATE_PLAYING -> 3379L
            else -> 3639L
        }

    /**
     * Returns the same constant on every read, so create() always takes the same branch.
     */
    private val castApplicationID: String
        get() = ""

    abstract fun onPositionChanged(position: Int, duration: Int, positionStr: String)


    /**
     * With both a sender and a player, selecting a route gives the sender the player's cast
     * streaming and sideband metadata URLs and stops local playback. Otherwise the local player is
     * moved to the route.
     */
    private val mMediaRouterCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            Log.i("tagdess", "Media route selected: $route")
            if (mCastReceiverSender != null && mTritonPlayer != null) {
                mCastReceiverSender!!.onRouteSelected(
                    route, mTritonPlayer!!.castStreamingUrl,
                    mTritonPlayer!!.sideBandMetadataUrl
                )
                mTritonPlayer?.stop()
            } else {
                setMediaRoute(route)
            }
        }

        // With a sender, the sender handles the unselection; otherwise the local player's route is
        // cleared.
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            Log.i("tagdess", "Media route unselected: $route")
            if (mCastReceiverSender != null) {
                mCastReceiverSender!!.onRouteUnselected(route)
            } else {
                setMediaRoute(null)
            }
        }

        // When there is no player, route events have no effect.
        private fun setMediaRoute(route: MediaRouter.RouteInfo?) {
            if (mTritonPlayer != null) {
                mTritonPlayer!!.setMediaRoute(route)
            }
        }
    }
}
