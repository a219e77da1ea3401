/*
 * Implements NewsRepository by delegating, with no state of its own: news list requests go to the
 * remote interactor and podcast lookups by id go to the local data source. Each source's flow is
 * returned unchanged.
 */
package com.velbelix.tv.data.repository.news

import com.velbelix.tv.data.repository.news.datasource.NewsLocalDataSource
import com.velbelix.tv.data.repository.news.interactor.NewsRemoteDataInteractor
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.repository.NewsRepository
import kotlinx.coroutines.flow.StateFlow

class NewsRepositoryImpl(
    private val remoteDataInteractor: NewsRemoteDataInteractor,
    private val localDataInteractor: NewsLocalDataSource,
) : NewsRepository {

    override suspend fun getNews(req: NewsReq): StateFlow<PodcastResp?> {
        return remoteDataInteractor.getNews(req)
    }

    override suspend fun getNewsPodcastById(podcastId: Int): StateFlow<Podcast?> {
        return localDataInteractor.getNewsPodcastById(podcastId)
    }
}
