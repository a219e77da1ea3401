package com.velbelix.common.media.triton

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouter

/**
 * Moves playback to a cast receiver: the stream URL is sent to the selected route as a
 * remote-playback request, and stopping sends that route a stop request. Built only when the
 * service has a cast application id.
 */
class CastReceiverSender(service: Context, applicationId: String) {

    private var route: MediaRouter.RouteInfo? = null

    fun onRouteSelected(route: MediaRouter.RouteInfo, castStreamingUrl: String?, sideBandMetadataUrl: String?) {
        this.route = route
        if (castStreamingUrl != null) {
            route.sendControlRequest(
                Intent(MediaControlIntent.ACTION_PLAY)
                    .addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                    .setData(Uri.parse(castStreamingUrl)), null
            )
        }
    }

    fun onRouteUnselected(route: MediaRouter.RouteInfo) {
        stopRemotePlayer()
        this.route = null
    }

    fun stopRemotePlayer() {
        route?.sendControlRequest(
            Intent(MediaControlIntent.ACTION_STOP).addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK), null
        )
    }
}
