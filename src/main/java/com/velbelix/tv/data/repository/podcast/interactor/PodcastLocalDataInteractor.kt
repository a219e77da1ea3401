/*
 * Looks up one podcast by id in the shared PodcastManager cache and returns it wrapped in a
 * StateFlow.
 */
package com.velbelix.tv.data.repository.podcast.interactor

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.podcast.datasource.PodcastLocalDataSource
import com.velbelix.tv.domain.model.resp.podcast.Podcast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PodcastLocalDataInteractor : PodcastLocalDataSource {
    override suspend fun getPodcastById(id: Int): StateFlow<Podcast?> {
        var mutableStateFlow = MutableStateFlow<Podcast?>(null)

        try {
            // If the cache is unset or has no entries, the flow stays at null and
            // PodcastManager.getPodcastById is never called.
            if (
                PodcastManager.podcastResp != null &&
                PodcastManager.podcastResp?.data != null &&
                PodcastManager.podcastResp?.data?.size!! > 0) {

                val podcast = PodcastManager.getPodcastById(id)
                mutableStateFlow.emit(podcast)
            }
        } catch (e: Exception) {
            // An exception is only printed, so the caller still gets a flow that holds null or the
            // found podcast.
            e.printStackTrace()
        }

        return mutableStateFlow
    }
}
