package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest

internal class DiscoverViewModelFetchPodcasts(
    private val model: DiscoverViewModel,
    private val request: GetPodcastRequest,
) {
    suspend operator fun invoke() {
        val podcastFlow = model.podcastUseCase.podcastUseCase.invoke(request)
        // The current value is emitted as is, including null, with no result check.
        model._podcastResp.emit(podcastFlow.value)
    }
}
