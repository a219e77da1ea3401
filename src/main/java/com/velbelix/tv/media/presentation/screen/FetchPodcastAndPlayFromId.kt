/*
 * Fetches news data for a request, formats the release dates of the episodes it walks, and plays
 * the episode whose id matches.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp

suspend fun fetchPodcastAndPlayFromId(
    req: NewsReq,
    episodeId: String,
    model: MainViewModel,
) {
    // Returns without playing when the use case yields no response or the response has no data.
    val response =
        model.newsUseCase
            .newsUseCase(req)
            .value as PodcastResp? ?: return

    val groups = response.data ?: return

    // Every podcast of every group is walked, so the episode is found in whichever holds it
    groups.forEach { (_, group) ->
        group?.podcastMap?.forEach { (_, podcasts) ->
            podcasts?.let { podcast ->
                podcast.episodesMap?.values?.filterNotNull()?.forEach { ep ->
                    runCatching {
                        // A release date that fails to parse leaves releaseDateFormatted
                        // unchanged, and the episode is still matched below.
                        ep.releaseDateFormatted =
                            PodcastManager.dateFormatterDayAndMonth.format(
                                PodcastManager.dateFormatter.parse(ep.releaseDate),
                            )
                    }

                    // Matching happens after formatting, so the played episode carries its
                    // formatted date. Every matching episode in the walked podcast is played.
                    if (ep.id == episodeId) {
                        model.playPodcastEpisode(ep, podcast)
                    }
                }
            }
        }
    }
}
