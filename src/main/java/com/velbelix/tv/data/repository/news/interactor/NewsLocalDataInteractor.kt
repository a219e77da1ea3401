/*
 * Looks up a news podcast by id in the shared PodcastManager cache and returns it in a StateFlow.
 * The flow starts at null and stays null unless the cached news data list is non-empty.
 */
package com.velbelix.tv.data.repository.news.interactor

import com.velbelix.tv.data.repository.news.datasource.NewsLocalDataSource
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NewsLocalDataInteractor : NewsLocalDataSource {

    override suspend fun getNewsPodcastById(id: Int): StateFlow<Podcast?> {
        val podcastFlow = MutableStateFlow<Podcast?>(null)

        try {
            if (PodcastManager.newsPodcast != null && PodcastManager.newsPodcast?.data != null && PodcastManager.newsPodcast!!.data!!.size > 0) {
                val podcast = PodcastManager.getNewsPodcastById(id)
                // Emitting to a MutableStateFlow sets its value directly, so the returned flow
                // already holds the result.
                podcastFlow.emit(podcast)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return podcastFlow
    }

}
