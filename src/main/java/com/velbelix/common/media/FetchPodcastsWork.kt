/*
 * Fetches podcasts through the use case on the caller's coroutine, caches a non-null response in
 * PodcastManager, then reports the outcome to the listener on the main dispatcher.
 */
package com.velbelix.common.media

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyLifecycleAwareClass.fetchPodcastsWork() {
    val podcastReq = GetPodcastRequest()
    val podcastResp = podcastUseCase.podcastUseCase(podcastReq).value
    if (podcastResp == null) {
        withContext(Dispatchers.Main) {
            listener.podcastFetchCompleted(false, null)
        }
    } else {
        // The cache is written before the listener is told, so the listener can already read the
        // new response.
        PodcastManager.podcastResp = podcastResp
        withContext(Dispatchers.Main) {
            listener.podcastFetchCompleted(true, podcastResp.data)
        }
    }
}
