/*
 * Sends a news request unchanged to the news repository and returns its StateFlow of nullable
 * podcast responses.
 */
package com.velbelix.tv.domain.usecase.news

import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.repository.NewsRepository
import kotlinx.coroutines.flow.StateFlow

class GetNewsUseCase(
    private val newsRepository: NewsRepository
) {
    /**
     * Because this invoke suspends, it can only be called from a coroutine.
     */
    suspend operator fun invoke(req: NewsReq): StateFlow<PodcastResp?> {
        return newsRepository.getNews(req)
    }
}
