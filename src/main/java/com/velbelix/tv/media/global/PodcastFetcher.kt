/*
 * Keeps one shared podcast result in a state flow that any collector can observe, and fills it
 * from a background coroutine. setPodcastUseCase must run before fetchPodcasts, otherwise the
 * fetch ends without emitting anything.
 */
package com.velbelix.tv.media.global

import android.util.Log
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object PodcastFetcher {
    private var podcastUseCase:PodcastUseCase?=null

    /**
     * Null until a fetch emits, so observers can read null as not loaded yet.
     */
    val podcastResp = MutableStateFlow<PodcastResp?>(null)

    fun setPodcastUseCase(useCase: PodcastUseCase) {
        podcastUseCase = useCase
    }

    fun fetchPodcasts() {
        GlobalScope.launch {
            try {
                val podcastReq = GetPodcastRequest()

                // Nothing to fetch until a use case has been set
                val useCase = podcastUseCase ?: return@launch
                val flow = useCase.podcastUseCase.invoke(
                    podcastReq
                )
                Log.e("#test","finished")
                // Emits the returned flow's value at this moment only, and later changes to that
                // flow are not passed on.
                podcastResp.emit(flow.value)

            } catch (e: Exception) {
                println("Error while getting podcasts: ${e.message}")

            }
        }
    }

}
