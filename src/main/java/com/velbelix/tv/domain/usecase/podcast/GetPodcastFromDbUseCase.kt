/*
 * Gets one podcast by integer id through the repository's getPodcastFromDb.
 */
package com.velbelix.tv.domain.usecase.podcast

import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.repository.PodcastRepository
import kotlinx.coroutines.flow.StateFlow

class GetPodcastFromDbUseCase(
    private val podcastRepository: PodcastRepository
) {
    /**
     * The flow's value is nullable, so observers must handle null.
     */
    suspend operator fun invoke(id: Int): StateFlow<Podcast?> {
        return podcastRepository.getPodcastFromDb(id)
    }
}
