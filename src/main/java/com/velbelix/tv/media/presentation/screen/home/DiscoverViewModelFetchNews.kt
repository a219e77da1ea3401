package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.news.NewsReq

internal class DiscoverViewModelFetchNews(
    private val model: DiscoverViewModel,
    private val req: NewsReq,
) {
    suspend operator fun invoke() {
        val newsFlow = model.newsUseCase.newsUseCase.invoke(req)
        newsFlow.value?.let { resp ->
            // Only the first podcast that has an episode map is published; throws if none qualifies
            resp.data?.firstNotNullOf { (_, station) ->
                station?.podcastMap?.firstNotNullOf { (_, podcast) ->
                    model._newsLogo.value = station?.urlThumbnail11
                    // Episodes are ordered by sortOrder, and null entries are dropped. A podcast
                    // without an episode map yields an empty list rather than no emission.
                    val list = podcast?.episodesMap?.values?.filterNotNull()?.sortedBy { it.sortOrder }
                    model._newEpisodesList.emit(if (list != null) ArrayList(list) else ArrayList())
                    // Formatting runs after the emit and changes the same episode objects held by
                    // the emitted list. A date that fails to parse leaves releaseDateFormatted
                    // unchanged instead of aborting.
                    podcast?.episodesMap?.values?.filterNotNull()?.forEach { episode ->
                        runCatching {
                            episode?.releaseDateFormatted =
                                PodcastManager.dateFormatterDayAndMonth.format(
                                    PodcastManager.dateFormatter.parse(episode.releaseDate),
                                )
                        }
                    }
                }
            }
        }
        // The whole response is emitted even when it is null, after any podcast state above.
        model._newsPodcast.emit(newsFlow.value)
    }
}
