/*
 * Serves podcast data by passing each call to one source: requests go to the remote interactor and
 * id lookups go to the local data source. Each method returns that source's StateFlow unchanged.
 */
package com.velbelix.tv.data.repository.podcast

import com.velbelix.tv.data.repository.podcast.datasource.PodcastLocalDataSource
import com.velbelix.tv.data.repository.podcast.interactor.PodcastRemoteDataInteractor
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.repository.PodcastRepository
import kotlinx.coroutines.flow.StateFlow

class PodcastRepositoryImpl(
    private val remoteDataInteractor: PodcastRemoteDataInteractor,
    private val localDataInteractor: PodcastLocalDataSource
) : PodcastRepository {

    /**
     * Nothing is cached or merged with local data here.
     */
    override suspend fun getPodcast(req: GetPodcastRequest): StateFlow<PodcastResp?> =
        remoteDataInteractor.getPodcast(req)

    override suspend fun getPodcastFromDb(id: Int): StateFlow<Podcast?> =
        localDataInteractor.getPodcastById(id)


}
