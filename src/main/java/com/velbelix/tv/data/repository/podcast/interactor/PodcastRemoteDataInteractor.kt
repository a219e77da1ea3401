/*
 * Loads the podcast response from the network and reuses it on later calls through the shared
 * PodcastManager.podcastResp. getPodcast returns the cached response when it has at least one
 * entry. Otherwise it calls PodcastApi.getPodcasts, streams the body through parsePodcast into
 * ManuelPodcastParser, and caches the result. PodcastLocalDataInteractor looks up single podcasts
 * in that same cache.
 */
package com.velbelix.tv.data.repository.podcast.interactor

import com.google.gson.stream.JsonReader
import com.velbelix.tv.data.api.PodcastApi
import com.velbelix.tv.data.repository.podcast.ManuelPodcastParser
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.podcast.datasource.PodcastRemoteDataSource
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.domain.model.resp.PodcastResp

import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import okhttp3.ResponseBody

import org.json.JSONException

class PodcastRemoteDataInteractor(private val podcastApi: PodcastApi) : PodcastRemoteDataSource {
    private val manuelParser = ManuelPodcastParser()

    override suspend fun getPodcast(req: GetPodcastRequest): StateFlow<PodcastResp?> {
        var mutableStateFlow = MutableStateFlow<PodcastResp?>(null)

        try {
            // With a cached response of one or more entries, no request is made.
            if (PodcastManager.podcastResp != null && PodcastManager.podcastResp?.data != null && PodcastManager.podcastResp?.data?.size!! > 0) {
                mutableStateFlow.emit(PodcastManager.podcastResp);
                return mutableStateFlow;
            }

            val response = podcastApi.getPodcasts(req)

            if (response != null) {
                val parsedPodcast = parsePodcast(response)
                // A null or empty result is not cached, so the next call requests again.
                if (
                    parsedPodcast?.data != null &&
                    parsedPodcast.data?.size!! > 0)
                {
                    PodcastManager.podcastResp = parsedPodcast
                }
                // The parsed value is emitted even when it is null or empty.
                mutableStateFlow.emit(parsedPodcast)
            } else {
                println("Response string is empty")
            }
        } catch (e: Exception) {
            // Any failure, including an IOException from parsing, leaves the flow at null.
            println("Error while getting stations list: ${e.message}")
        }
        return mutableStateFlow
    }

    @Throws(IOException::class)
    private fun parsePodcast(response: ResponseBody): PodcastResp? {
        try {
            // use closes the response body and the reader when they finish or fail.
            return response.use { body ->
                val stream = body.byteStream()
                JsonReader(InputStreamReader(stream)).use { reader ->
                    manuelParser.parsePodcastResp(reader)
                }
            }
        } catch (e: JSONException) {
            // A JSONException is printed and the method returns null. Other exceptions reach the
            // caller.
            println(e)
        } finally {
            println("#podcast parse completed")
        }
        return null
    }
}
