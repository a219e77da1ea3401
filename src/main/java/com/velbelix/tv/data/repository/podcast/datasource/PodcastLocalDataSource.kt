/*
 * Contract for looking up one podcast by id, returned as a StateFlow whose value may be null.
 */
package com.velbelix.tv.data.repository.podcast.datasource

import com.velbelix.tv.domain.model.resp.podcast.Podcast

import kotlinx.coroutines.flow.StateFlow

interface PodcastLocalDataSource {
    suspend fun getPodcastById(id: Int): StateFlow<Podcast?>
}
