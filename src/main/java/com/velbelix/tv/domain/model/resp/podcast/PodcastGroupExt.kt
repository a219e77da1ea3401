/*
 * Scans every episode of every podcast in the group and returns the one with the latest release
 * date, paired with the podcast that holds it.
 */
package com.velbelix.tv.domain.model.resp.podcast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun PodcastGroup.findMostRecentEpisode(): Pair<Podcast?, Episode?> {
    // A non-null release date whose start does not match this pattern makes parse throw
    // ParseException.
    val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    var mostRecentPodcast: Podcast? = null
    var mostRecentEpisode: Episode? = null

    podcastMap?.values?.forEach { podcast ->
        podcast?.episodesMap?.values?.forEach { episode ->
            if (episode != null) {
                // Episodes without a release date count as the epoch
                val currentDate = episode.releaseDate?.let { dateFormat.parse(it) } ?: Date(0)
                var recentDate =
                    mostRecentEpisode?.releaseDate?.let { dateFormat.parse(it) } ?: Date(0)
                // Strictly after, so on a tie the first episode met keeps the slot, and an
                // epoch-dated or undated episode never wins; both results stay null then.
                if (currentDate.after(recentDate)) {
                    mostRecentPodcast = podcast
                    mostRecentEpisode = episode
                }
            }
        }
    }

    return Pair(mostRecentPodcast, mostRecentEpisode)
}
