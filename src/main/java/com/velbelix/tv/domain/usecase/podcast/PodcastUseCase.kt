package com.velbelix.tv.domain.usecase.podcast

import com.velbelix.tv.domain.model.resp.podcast.Episode

/**
 * Holds both podcast use cases so one dependency covers them.
 */
class PodcastUseCase(
    val podcastUseCase: GetPodcastUseCase,
    val podcastFromDbUseCase: GetPodcastFromDbUseCase
) {
    /**
     * The cached podcast's episodes in sortOrder; null when the podcast is not cached.
     */
    suspend fun getEpisodesForPodcast(podcastId: String): List<Episode>? =
        podcastFromDbUseCase(podcastId.toInt()).value?.episodesMap?.values?.filterNotNull()?.sortedBy { it.sortOrder }
}
