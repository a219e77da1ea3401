/*
 * Returns whatever news response PodcastManager currently holds, as cached by loadNews.
 */
package com.velbelix.common.media

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.PodcastResp

fun MyLifecycleAwareClass.localNewsPodcast(): PodcastResp? {
    return PodcastManager.newsPodcast
}
