package com.velbelix.tv.domain.usecase.podcast

/**
 * Holds both podcast use cases so one dependency covers them.
 */
class PodcastUseCase(
    val podcastUseCase: GetPodcastUseCase,
    val podcastFromDbUseCase: GetPodcastFromDbUseCase
)
