/*
 * Reports podcast failure with no data, on the caller's thread.
 */
package com.velbelix.common.media

internal fun MyLifecycleAwareClass.notifyPodcastsFailure() {
    listener.podcastFetchCompleted(false, null)
}
