/*
 * Flattens every news category's podcasts into one episode list, caches the response on
 * PodcastManager and reports success to the listener on Main.
 */
package com.velbelix.common.media

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.news.NewsReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MyLifecycleAwareClass.loadNews() {
    // Only the current value is read, once to build the list and once to cache it.
    val flow = newsUseCase.newsUseCase(
        NewsReq()
    )

    val newsEpisodes = buildList {
        // Episodes are sorted within each podcast only, while order across podcasts follows map
        // iteration.
        flow.value?.data?.forEach { (_, category) ->
            category?.podcastMap?.forEach { (_, podcast) ->
                podcast?.episodesMap
                    ?.values?.filterNotNull()
                    ?.sortedBy { it.sortOrder }
                    ?.forEach { episode ->
                        runCatching {
                            // If the date fails to parse, releaseDateFormatted stays unchanged and
                            // the episode is still added.
                            episode.releaseDateFormatted =
                                PodcastManager.dateFormatterDayAndMonth
                                    .format(
                                        PodcastManager.dateFormatter
                                            .parse(episode.releaseDate)
                                    )
                        }
                        add(episode)
                    }
            }
        }
    }

    flow.value?.let {
        PodcastManager.newsPodcast = it
    }

    withContext(Dispatchers.Main) {
        listener.newsFetchCompleted(true, newsEpisodes)
    }
}
