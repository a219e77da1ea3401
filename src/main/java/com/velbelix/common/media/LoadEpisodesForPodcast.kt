/*
 * Fetches a podcast by numeric ID off the main thread, then hands its sorted episodes, or an
 * error, to the UI on Main.
 */
package com.velbelix.common.media

import android.util.Log
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads episodes from local storage for the selected podcast and notifies the UI.
 */
suspend fun MyLifecycleAwareClass.loadEpisodesForPodcast(podcastId: String) {
    try {
        val podcast = withContext(Dispatchers.IO) {
            // A non-numeric podcastId throws here and lands in the catch.
            PodcastManager.getPodcastById(podcastId.toInt())
        }

        Log.d("MyLifecycleAwareClass", "locale episodes: ")
        // Stays null, not empty, when no podcast matches.
        val episodes = podcast
            ?.episodesMap
            ?.values
            ?.filterNotNull()
            ?.sortedBy { it.sortOrder }

        withContext(Dispatchers.Main) {
            updateEpisodes(episodes)
        }

    } catch (e: Exception) {
        Log.e("MyLifecycleAwareClass", "Error fetching episodes: ${e.message}")
        // Failures from the lookup or from updateEpisodes both end up here.
        withContext(Dispatchers.Main) {
            reportEpisodeError()
        }
    }
}
