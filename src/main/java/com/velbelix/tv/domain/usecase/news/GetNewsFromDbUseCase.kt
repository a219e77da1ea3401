/*
 * Looks up one news podcast by its integer id through the news repository.
 */
package com.velbelix.tv.domain.usecase.news

import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.repository.NewsRepository
import kotlinx.coroutines.flow.StateFlow

class GetNewsFromDbUseCase(
    private val newsRepository: NewsRepository
) {
    /**
     * Returns the repository's StateFlow as it is. Its value may be null.
     */
    suspend operator fun invoke(id: Int): StateFlow<Podcast?> {
        return newsRepository.getNewsPodcastById(id)
    }
}
