/*
 * Keeps a general and a news podcast response in mutable shared fields and answers lookups and
 * episode navigation against them. Callers must assign podcastResp or newsPodcast first; while the
 * relevant field is null, every method returns null. Data nests groups keyed by id, podcasts keyed
 * by id in each podcastMap, and episodes in each episodesMap. Next and previous lookups build an
 * ordered episode list, find the current episode by its id as text, and wrap around at both ends.
 */
package com.velbelix.tv.data.repository.podcast.data

import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.model.resp.podcast.PodcastGroup
import java.text.SimpleDateFormat
import java.util.Locale

object PodcastManager {
    var podcastResp: PodcastResp? = null
    var newsPodcast: PodcastResp? = null
    val dateFormatter: SimpleDateFormat =
        SimpleDateFormat("dd.MM.yyyy")
    val dateFormatterDayAndMonth: SimpleDateFormat =
        SimpleDateFormat("dd MMMM", Locale("tr"))

    fun getPodcastGroupById(id: Int): PodcastGroup? {
        // Map keys are unique, so the filter keeps at most one entry; an absent id and a null
        // group value both yield null.
        return podcastResp?.data?.filterKeys { it ==  id }
            ?.values
            ?.firstOrNull()
    }

    fun getPodcastById(groupId: Int, podcastId: Int): Podcast? {
        return podcastResp?.data?.filterKeys { it ==  groupId }
            ?.values
            ?.firstOrNull()
            ?.podcastMap
            ?.filterKeys { it == podcastId }
            ?.values
            ?.firstOrNull()
    }

    /**
     * Walks groups in map iteration order and returns the first match, so a podcast id present in
     * two groups resolves to the earlier group.
     */
    fun getPodcastById(podcastId: Int): Podcast? {
        return podcastResp
            ?.data
            ?.values
            ?.firstNotNullOfOrNull { group ->
                group?.podcastMap?.get(podcastId)
            }
    }

    /**
     * Same search as the general lookup, but over the news response.
     */
    fun getNewsPodcastById(podcastId: Int): Podcast? {
        return newsPodcast
            ?.data
            ?.values
            ?.firstNotNullOfOrNull { group ->
                group?.podcastMap?.get(podcastId)
            }
    }

    /**
     * Episodes are flattened group by group and podcast by podcast in map iteration order,
     * dropping null episodes; unlike the per-podcast methods, no date sort is applied.
     */
    fun getNextNewsEpisodeBy(currentEpisodeId: Int?): Episode? {
        // Haberler için tüm bölümleri düz bir listeye dönüştür
        val allEpisodes = newsPodcast
            ?.data
            ?.values
            ?.flatMap { group ->
                group?.podcastMap
                    ?.values
                    ?.flatMap { podcast ->
                        podcast?.episodesMap?.values?.filterNotNull() ?: emptyList()
                    } ?: emptyList()
            } ?: return null

        if (allEpisodes.isEmpty() || currentEpisodeId == null) return null

        // Matching is textual: an id of 42 finds an episode whose id is "42" but not "042".
        val currentIndex = allEpisodes.indexOfFirst { it.id == currentEpisodeId.toString() }
        if (currentIndex == -1) return null

        val nextIndex = currentIndex + 1
        // With three episodes and the current one at index 2, this wraps to index 0.
        val targetIndex = if (nextIndex < allEpisodes.size) nextIndex else 0
        return allEpisodes[targetIndex]
    }

    fun getPreviousNewsEpisodeBy(currentEpisodeId: Int?): Episode? {
        // Haberler için tüm bölümleri düz bir listeye dönüştür
        val allEpisodes = newsPodcast
            ?.data
            ?.values
            ?.flatMap { group ->
                group?.podcastMap
                    ?.values
                    ?.flatMap { podcast ->
                        podcast?.episodesMap?.values?.filterNotNull() ?: emptyList()
                    } ?: emptyList()
            } ?: return null

        if (allEpisodes.isEmpty() || currentEpisodeId == null) return null

        val currentIndex = allEpisodes.indexOfFirst { it.id == currentEpisodeId.toString() }
        if (currentIndex == -1) return null

        val previousIndex = currentIndex - 1
        // With three episodes and the current one at index 0, this wraps to index 2.
        val targetIndex = if (previousIndex < 0) allEpisodes.size - 1 else previousIndex
        return allEpisodes[targetIndex]
    }

    /**
     * Searches only the general response, returning the first podcast whose episodes include this
     * exact id.
     */
    fun getPodcastByEpisodeId(episodeId: String): Podcast? {
        return podcastResp?.data
            ?.values
            ?.flatMap { group -> group?.podcastMap?.values?.toList() ?: emptyList() }
            ?.firstOrNull { podcast ->
                podcast?.episodesMap?.values?.any { episode -> episode?.id == episodeId } == true
            }
    }

    fun getNextEpisodeForPodcast(podcastId: Int?, currentEpisodeId: Int?): Episode? {
        if (podcastId == null) return null
        // Resolved through the general response, so podcasts that exist only in the news response
        // are not found here.
        val podcast = getPodcastById(podcastId) ?: return null
        val eps = podcast.episodesMap?.values?.filterNotNull() ?: emptyList()
        if (eps.isEmpty() || currentEpisodeId == null) return null
        // Null dates, from a missing or unparseable releaseDate, sort before all real dates; the
        // sort is stable, so ties keep map order.
        val sorted = eps.sortedBy { episode -> episode.releaseDate?.let { DateFormatter.parse(it) } }
        val currentIndex = sorted.indexOfFirst { it.id == currentEpisodeId.toString() }
        if (currentIndex == -1) return null
        val nextIndex = currentIndex + 1
        // Past the last episode in date order it wraps to the first: with four episodes, index 3
        // goes to 0.
        val target = if (nextIndex >= sorted.size) 0 else nextIndex
        return sorted[target]
    }

    fun getPreviousEpisodeForPodcast(podcastId: Int?, currentEpisodeId: Int?): Episode? {
        if (podcastId == null) return null
        val podcast = getPodcastById(podcastId) ?: return null
        val eps = podcast.episodesMap?.values?.filterNotNull() ?: emptyList()
        if (eps.isEmpty() || currentEpisodeId == null) return null
        val sorted = eps.sortedBy { episode -> episode.releaseDate?.let { DateFormatter.parse(it) } }
        val currentIndex = sorted.indexOfFirst { it.id == currentEpisodeId.toString() }
        if (currentIndex == -1) return null
        val prevIndex = currentIndex - 1
        // Before the first episode it wraps to the last: with four episodes, index 0 goes to 3.
        val target = if (prevIndex < 0) sorted.size - 1 else prevIndex
        return sorted[target]
    }
}
