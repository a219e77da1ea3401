/*
 * Declares podcast lookups: a request-driven list fetch and a single Podcast looked up by integer
 * id, each exposed as a nullable StateFlow.
 */
package com.velbelix.tv.domain.repository

import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import kotlinx.coroutines.flow.StateFlow

interface PodcastRepository {
    suspend fun getPodcast(req: GetPodcastRequest): StateFlow<PodcastResp?>
    suspend fun getPodcastFromDb(id: Int): StateFlow<Podcast?>
}
