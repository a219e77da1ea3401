/*
 * Declares the lookup of a single podcast by integer id, delivered as a StateFlow whose value may
 * be null.
 */
package com.velbelix.tv.data.repository.news.datasource

import com.velbelix.tv.domain.model.resp.podcast.Podcast
import kotlinx.coroutines.flow.StateFlow

interface NewsLocalDataSource {
    suspend fun getNewsPodcastById(id : Int): StateFlow<Podcast?>
}
