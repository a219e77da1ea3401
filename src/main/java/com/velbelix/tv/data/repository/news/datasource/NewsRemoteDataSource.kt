/*
 * Declares the remote fetch of a news podcast response for a NewsReq, returned as a StateFlow
 * whose value may be null.
 */
package com.velbelix.tv.data.repository.news.datasource

import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp
import kotlinx.coroutines.flow.StateFlow

interface NewsRemoteDataSource {

    suspend fun getNews(req: NewsReq): StateFlow<PodcastResp?>
}
