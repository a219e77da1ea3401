/*
 * Returns the podcast response last cached in PodcastManager, or null if none.
 */
package com.velbelix.common.media

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.PodcastResp

internal suspend fun loadLocalPodcastResp(): PodcastResp? = PodcastManager.podcastResp
