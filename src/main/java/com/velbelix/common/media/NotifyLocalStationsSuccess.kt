/*
 * Always reports success, passing the cached station response as given, even null.
 */
package com.velbelix.common.media

import com.velbelix.tv.domain.model.resp.GetStationsResp

internal fun MyLifecycleAwareClass.notifyLocalStationsSuccess(localStationResp: GetStationsResp?) {
    listener.allSongPlaylistInfoCompleted(true, localStationResp)
}
