/*
 * Reports station failure with no data, on the caller's thread.
 */
package com.velbelix.common.media

internal fun MyLifecycleAwareClass.notifyStationsFailure() {
    listener.allSongPlaylistInfoCompleted(false, null)
}
