/*
 * Contract for fetching the whole podcast response for a request, returned as a StateFlow whose
 * value may be null.
 */
package com.velbelix.tv.data.repository.podcast.datasource

import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp

import kotlinx.coroutines.flow.StateFlow

interface PodcastRemoteDataSource {
    suspend fun getPodcast(req: GetPodcastRequest): StateFlow<PodcastResp?>
}
