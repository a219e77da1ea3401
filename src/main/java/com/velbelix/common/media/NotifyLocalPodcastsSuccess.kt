/*
 * Always reports success, passing the cached response's data or null.
 */
package com.velbelix.common.media

import com.velbelix.tv.domain.model.resp.PodcastResp

internal fun MyLifecycleAwareClass.notifyLocalPodcastsSuccess(localPodcastResp: PodcastResp?) {
    listener.podcastFetchCompleted(true, localPodcastResp?.data)
}
