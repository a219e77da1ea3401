/*
 * Passes a podcast request unchanged to the podcast repository and returns its StateFlow of
 * nullable podcast responses.
 */
package com.velbelix.tv.domain.usecase.podcast

import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.repository.PodcastRepository
import kotlinx.coroutines.flow.StateFlow

class GetPodcastUseCase(
    private val podcastRepository: PodcastRepository
) {
    /**
     * This is an operator invoke and it suspends, so callers use it like a function from inside a
     * coroutine.
     */
    suspend operator fun invoke(req: GetPodcastRequest): StateFlow<PodcastResp?> {
        return podcastRepository.getPodcast(req)
    }
}
