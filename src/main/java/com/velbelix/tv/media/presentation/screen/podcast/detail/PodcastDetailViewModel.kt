/*
 * Holds the state for a podcast detail screen: one podcast and its episodes keyed by integer id,
 * exposed as read-only state flows. fetchPodcast reads the podcast from a local store, or runs the
 * podcast request use case and reads it again. It then adds download paths and playback positions
 * saved in shared preferences before it sets both flows. Two collectors on the music service
 * connection keep the episodes current. Playback state is observed from construction, but download
 * progress is observed only after observePodcastDownloader is called. Both collectors replace the
 * episodes with rebuilt copies rather than changing the emitted objects in place.
 */
package com.velbelix.tv.media.presentation.screen.podcast.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.common.model.storage.PodcastDownloadMap
import com.velbelix.common.model.storage.PodcastEpisodeHistory
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.podcast.DownloadStatus
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PodcastDetailViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val podcastUseCase: PodcastUseCase,
) : ViewModel() {
    private val _podcast = MutableStateFlow<Podcast?>(null)
    val podcast: StateFlow<Podcast?> = _podcast
    /**
     * Mirrors the episodesMap of the current podcast. fetchPodcast and updateEpisodesIsPlaying
     * write it together with _podcast, and observePodcastDownloader reaches it through its
     * updateEpisodesIsPlaying call.
     */
    private val _episodes =
        MutableStateFlow<java.util.HashMap<Int?, Episode?>?>(null)
    val episodes: StateFlow<java.util.HashMap<Int?, Episode?>?> =
        _episodes

    init {
        observerPlaybackState()
    }

    /**
     * A null id does nothing. The id is parsed with toInt for the store lookup and the download
     * map, but the history lookup below uses the raw string as its key.
     */
    fun fetchPodcast(podcastId: String?) {
        podcastId?.let { it ->
            viewModelScope.launch {
                var data = podcastUseCase.podcastFromDbUseCase?.invoke(it.toInt())
                // The request use case runs, with a default request, only when the store has no
                // podcast for this id. If the second read is still empty, null is emitted to both
                // flows.
                if (data?.value == null) {
                    val param = GetPodcastRequest()
                    podcastUseCase.podcastUseCase.invoke(param)
                    data = podcastUseCase.podcastFromDbUseCase?.invoke(it.toInt())
                }

                val podcastEpisodeHistory: PodcastEpisodeHistory? =
                    SharedPrefManager.getObject(
                        "episode_history",
                        PodcastEpisodeHistory::class.java
                    )

                var podcastDownloadMap: PodcastDownloadMap? = null
                // The download map is read inside try, so a failed read leaves it null and
                // episodes keep their stored download fields. The history read above has no such
                // guard.
                try {
                    podcastDownloadMap =
                        SharedPrefManager.getObject(
                            "podcast_download_map",
                            PodcastDownloadMap::class.java
                        )
                } catch (_: Throwable) {
                }

                // Episode fields are changed on copies of the loaded objects, so each load emits a
                // podcast that differs from the last one and its collectors see the new progress.
                // A missing or unparsable release date leaves that date unformatted; any other
                // failure for one episode skips the rest of its updates but not other episodes.
                val podcast = data?.value?.let { loaded ->
                    loaded.copy(episodesMap = loaded.episodesMap?.let { map -> HashMap(map.mapValues { it.value?.copy() }) })
                }
                podcast?.episodesMap?.forEach { epi ->
                    try {
                        runCatching {
                            epi.value?.releaseDateFormatted = PodcastManager.dateFormatter
                                .format(PodcastManager.dateFormatter.parse(epi.value?.releaseDate))
                        }

                        //Update Downloaded Status
                        val mapOfEpDownloaded =
                            podcastDownloadMap?.podcastDownload?.get(podcastId.toInt())?.get(epi.value?.id)
                        // An episode counts as downloaded only with a non-empty path. An empty
                        // path or a missing entry leaves its download fields as loaded.
                        if (!mapOfEpDownloaded?.downloadPath.isNullOrEmpty()) {
                            epi.value?.isDownloaded = true
                            epi.value?.downloadedPath = mapOfEpDownloaded?.downloadPath
                            epi.value?.downloadStatus = DownloadStatus.DOWNLOADED
                        }
                        // Unlike the download fields, both position fields are always overwritten,
                        // so an episode with no history entry gets null for each.
                        epi.value?.currentDuration =
                            podcastEpisodeHistory?.podcastEpisodeHistory?.get(podcastId)?.get(epi.value?.id)?.currentPosition
                        epi.value?.currentDurationStr =
                            podcastEpisodeHistory?.podcastEpisodeHistory?.get(podcastId)?.get(epi.value?.id)?.currentPositionStr
                    } catch (_: Throwable) {
                    }
                }

                // The podcast flow is set before the episodes flow, so an episodes collector that
                // reads podcast already sees the matching podcast.
                _podcast.emit(podcast)
                _episodes.emit(podcast?.episodesMap)
            }
        }
    }

    /**
     * Each call starts a separate collector that lives until the view model is cleared.
     */
    fun observePodcastDownloader() {
        viewModelScope.launch {
            val connection = MusicServiceConnectionManager.instance.connection
            connection.downloaderStatusForPodcasts.asFlow().collect { data ->
                val dbInstance = _podcast.value?.copy()
                dbInstance?.let {
                    val updatedMap =
                        java.util.HashMap(it.episodesMap)
                    val downloadStatusForPodcast = data.downloaderStatus?.get(it.id)
                    // Nothing happens unless the status has a non-empty entry for this podcast's
                    // id. Once it does, entries under every podcast key are walked, but only
                    // episode ids already in this map are replaced, and all other ids are skipped.
                    if (!downloadStatusForPodcast.isNullOrEmpty()) {
                        data.downloaderStatus?.values?.forEach { idsToDownloadProgress ->
                            idsToDownloadProgress.values.forEach { downloadStatusOfEpisode ->
                                downloadStatusOfEpisode.downloadStatus?.let { downloadStatus ->
                                    val episodeId = downloadStatusOfEpisode.episodeId.toIntOrNull()
                                    // An episode id that does not parse as an integer is skipped.
                                    // For example, "12" updates key 12, while "ab" is dropped.
                                    if (episodeId != null) {
                                        // Get the existing episode if it exists
                                        val existingEpisode = updatedMap[episodeId]

                                        if (existingEpisode != null) {
                                            // Update the existing episode
                                            updatedMap[episodeId] = existingEpisode.copy(
                                                isDownloaded = downloadStatusOfEpisode.downloadStatus == DownloadStatus.DOWNLOADED,
                                                downloadedPath = downloadStatusOfEpisode.downloadPath,
                                                downloadStatus = downloadStatus
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Update the episodesMap in the instance
                        it.episodesMap = updatedMap
                        _podcast.emit(it)
                        // The id "-20" clears isPlaying on every episode unless one has that id.
                        // This runs after the new podcast is emitted, so both flows get the
                        // cleared copy.
                        updateEpisodesIsPlaying("-20")
                    }

                }
            }
        }
    }

    private fun observerPlaybackState() {
        viewModelScope.launch {
            val connection = MusicServiceConnectionManager.instance.connection
            connection.musicPlaybackState.asFlow().collect { playbackState ->
                if (playbackState is PlaybackState.Playing) {
                    playbackState.playerData?.episodeId?.let { episodeId ->
                        if (playbackState.playerData?.playerType == PlayerType.PODCAST) {
                            updateEpisodesIsPlaying(episodeId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on the current podcast synchronously by assigning value, and does nothing when no
     * podcast is loaded. For episodes "5" and "7" and a playing id "7", only "7" gets isPlaying
     * true. Every other episode, including one already marked, is copied with false.
     */
    private fun updateEpisodesIsPlaying(podcastEpisodeId: String) {
        _podcast.value?.let { podcast ->
            val updatedEpisodesMap = podcast.episodesMap?.mapValues { (id, episode) ->
                episode?.copy(isPlaying = episode.id == podcastEpisodeId)
            }?.let {
                // Wrapping the result in a HashMap matches the field type and keeps the new map
                // separate from the one it replaces.
                HashMap(it)
            }

            _podcast.value = podcast.copy(episodesMap = updatedEpisodesMap)
            _episodes.value = updatedEpisodesMap
        }
    }

}
