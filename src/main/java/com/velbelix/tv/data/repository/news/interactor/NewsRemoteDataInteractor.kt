/*
 * Fetches a news podcast feed from PodcastApi, streams the response body through a JSON reader
 * into ManuelPodcastParser, and returns the result in a StateFlow. For the news show id,
 * PodcastManager.newsPodcast serves as a shared cache: a non-empty cached value skips the network,
 * and a non-empty parse result replaces it. Failures leave the flow at null.
 */
package com.velbelix.tv.data.repository.news.interactor

import com.velbelix.tv.data.api.PodcastApi
import com.velbelix.tv.data.repository.news.datasource.NewsRemoteDataSource
import com.velbelix.tv.data.repository.podcast.ManuelPodcastParser
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.req.discover.ShowId
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.resp.PodcastResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import java.io.InputStreamReader
import com.google.gson.stream.JsonReader
import okhttp3.ResponseBody
import org.json.JSONException

class NewsRemoteDataInteractor(private val podcastApi: PodcastApi) : NewsRemoteDataSource {

    private val manuelParser = ManuelPodcastParser()
    override suspend fun getNews(req: NewsReq): StateFlow<PodcastResp?> {

        val mutatedStateFlow = MutableStateFlow<PodcastResp?>(null)
        try {

            val isNews = req.showId == ShowId.News.id
            if (isNews) {
                // Cache hit requires a non-empty data list, so an empty cached list still triggers
                // a fetch.
                if (PodcastManager.newsPodcast != null && PodcastManager.newsPodcast?.data != null && PodcastManager.newsPodcast!!.data!!.size > 0) {
                    mutatedStateFlow.emit(PodcastManager.newsPodcast)
                    return mutatedStateFlow
                }
            }

            val responseBody =
                podcastApi.getNews(command = req.command, showId = req.showId)
            if (responseBody != null) {
                val parsedPodcast = parseNews(responseBody)
                if (isNews) {
                    // Only non-empty results are cached, so an empty or failed parse never
                    // overwrites a good cached feed.
                    if (parsedPodcast != null && parsedPodcast.data != null && parsedPodcast.data!!.size > 0) {
                        PodcastManager.newsPodcast = parsedPodcast
                    }
                }
                // A null parse result is emitted too, so the caller sees null when parsing fails.
                mutatedStateFlow.emit(parsedPodcast)
            } else {
                println("Response string is empty")
            }
        } catch (e: Exception) {
            println("Error while getting stations list: ${e.message}")
        }
        return mutatedStateFlow
    }

    @Throws(IOException::class)
    private fun parseNews(response: ResponseBody): PodcastResp? {

        return try {

            // use closes both the reader and the response body once parsing ends, including on
            // exception.
            response.use { body ->
                JsonReader(InputStreamReader(body.byteStream())).use {
                    manuelParser.parseNewsResp(it)
                }
            }
        } catch (e: JSONException) {
            println("$e")
             null
        } finally {
            println("#podcast parse completed")
        }
    }
}
