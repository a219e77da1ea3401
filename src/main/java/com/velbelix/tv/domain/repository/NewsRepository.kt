/*
 * Declares news lookups: a request-based list returned as PodcastResp, and a single Podcast
 * fetched by integer id, both as nullable StateFlows.
 */
package com.velbelix.tv.domain.repository

import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import kotlinx.coroutines.flow.StateFlow

interface NewsRepository {
    suspend fun getNews(req: NewsReq): StateFlow<PodcastResp?>
    suspend fun getNewsPodcastById(podcastId: Int): StateFlow<Podcast?>
}
