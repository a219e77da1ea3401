/*
 * Loads stations, news, podcasts and podcast episodes for a listener, preferring locally stored
 * data and falling back to remote loading routines when the local data is null or empty. Each
 * fetch method launches a coroutine on the IO scope and reads local data. It then either notifies
 * the listener on the main dispatcher or hands off to a remote routine, and any exception becomes
 * a failure notification. The instance registers itself with the owner's lifecycle on construction
 * and cancels its scopes when the owner is destroyed.
 */
package com.velbelix.common.media

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velbelix.tv.data.repository.podcast.data.DateFormatter
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.usecase.news.NewsUseCase
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import com.velbelix.tv.domain.usecase.stations.StationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "MyLifecycleAwareClass"

@SuppressLint("CheckResult")
class MyLifecycleAwareClass(private val lifecycleOwner: LifecycleOwner,internal val stationUseCase: StationUseCase,
    internal val newsUseCase: NewsUseCase,
    internal val podcastUseCase: PodcastUseCase,
    internal val listener: MyLifecycleResponseListeners) : DefaultLifecycleObserver {
    private val scope = CoroutineScope(Dispatchers.Default) // Create a CoroutineScope
    private val scopeMain = CoroutineScope(Dispatchers.Main) // Create a CoroutineScope
    /**
     * Every fetch method launches here, so cancelling this scope stops them all.
     */
    private val scopeIO = CoroutineScope(Dispatchers.IO) // Create a CoroutineScope

    init {
        // Registering here means the owner's onDestroy reaches this observer without any wiring by
        // the caller.
        lifecycleOwner.lifecycle.addObserver(this)
    }
    fun getAllPlayListInfo() {
        scopeIO.launch {
            try {
                val localStationResp = withContext(Dispatchers.IO) {
                    // The current value can be null, which the safe calls below treat the same as
                    // an empty station map.
                    stationUseCase.getStationFromDbUse().value
                }

                // A null response, a null map and an empty map all take the remote branch.
                if (localStationResp?.stationMap?.isNotEmpty() == true) {
                    Log.d(TAG, "stations from locale")
                    withContext(Dispatchers.Main) {
                        notifyLocalStationsSuccess(localStationResp)
                    }
                } else {
                    Log.i(TAG, "station from remote")
                    // The remote fetch caches the stations and reports them to the listener.
                    withContext(Dispatchers.IO) {
                        fetchStationsWork()
                    }
                }

            } catch (e: Exception) {
                // The main-thread failure callback runs only after the local read or the remote
                // routine throws.
                Log.e(TAG, "Error while fetching stations: ${e.message}")
                withContext(Dispatchers.Main) {
                    notifyStationsFailure()
                }
            }
        }
    }

    fun fetchNews() {
        scopeIO.launch {
            try {
                val localNewsResp = withContext(Dispatchers.IO) {
                    localNewsPodcast()
                }

                // Validity checks only that the data map has entries, so a map whose categories
                // are all null still counts as valid and yields an empty episode list.
                val newsIsValid = !localNewsResp?.data.isNullOrEmpty()

                if (newsIsValid) {
                    Log.d(TAG, "news from locale")

                    val sortedEpisodes = mutableListOf<Episode>()

                    // The non-null assertion cannot fail here, because newsIsValid is true only
                    // when data is non-null.
                    for (categoryObj in localNewsResp?.data!!.values) {
                        // Null categories are skipped rather than failing the whole fetch.
                        val podcastMap = categoryObj?.podcastMap ?: continue
                        for (podcastObj in podcastMap.values) {
                            val episodesValues = podcastObj?.episodesMap?.values ?: continue
                            // Sorting is per podcast, not global: podcast A with episodes dated
                            // day 3 and day 1 contributes day 1 then day 3, followed by podcast
                            // B's episodes, in map iteration order.
                            val sortedByReleaseDate = episodesValues.filterNotNull().sortedBy { DateFormatter.parse(it.releaseDate) }

                            for (episodeObj in sortedByReleaseDate) {
                                // A date that fails to parse or format leaves releaseDateFormatted
                                // unchanged, and the episode is still added.
                                runCatching {
                                    // This mutates the episode objects held in the local response
                                    // rather than copies of them.
                                    episodeObj.releaseDateFormatted =
                                        PodcastManager.dateFormatterDayAndMonth.format(PodcastManager.dateFormatter.parse(episodeObj.releaseDate))
                                }
                                sortedEpisodes.add(episodeObj)
                            }
                        }
                    }

                    withContext(Dispatchers.Main) {
                        notifyNewsFetched(sortedEpisodes)
                    }
                } else {
                    Log.i(TAG, "news from remote")
                    // As with stations, the remote fetch reports to the listener.
                    withContext(Dispatchers.IO) {
                        loadNews()
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error while fetching news: ${e.message}")
                withContext(Dispatchers.Main) {
                    notifyNewsFetchFailed()
                }
            }
        }
    }


    fun fetchPodcasts() {
        scopeIO.launch {
            try {
                val podcastResp = withContext(Dispatchers.IO) {
                    loadLocalPodcastResp()
                }

                // A null response or null or empty data triggers the remote fetch, which reports to
                // the listener.
                val isValid = !podcastResp?.data.isNullOrEmpty()

                if (isValid) {
                    Log.d(TAG, "podcasts from locale")

                    withContext(Dispatchers.Main) {
                        notifyLocalPodcastsSuccess(podcastResp)
                    }
                } else {
                    Log.i(TAG, "podcasts from remote")
                    // The remote routine is responsible for reporting its own result.
                    withContext(Dispatchers.IO) {
                        fetchPodcastsWork()
                    }
                }

            } catch (e: Exception) {
                Log.e(TAG, "Error fetching podcasts: ${e.message}")
                withContext(Dispatchers.Main) {
                    notifyPodcastsFailure()
                }
            }
        }
    }


    fun fetchEpisodesForPodcast(podcastId: String) {
        // Unlike the other fetches, this has no local-first check and no catch that reports
        // failure.
        scopeIO.launch { loadEpisodesForPodcast(podcastId) }
    }

    /**
     * A null list is reported as a successful empty result.
     */
    fun updateEpisodes(episodes: List<Episode>?) = listener.fetchEpisodesCompleted(true, episodes ?: emptyList())

    /**
     * Failure is signalled with a false flag and a null list, in contrast to the empty list used
     * for success.
     */
    fun reportEpisodeError() = listener.fetchEpisodesCompleted(false, null)

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // After cancellation, later fetch calls launch into cancelled scopes, so their bodies do
        // not run.
        scopeMain.cancel()
        scopeIO.cancel()
        scope.cancel() // Cancel all coroutines when the lifecycle owner is destroyed
    }
}
