/*
 * Checks the station, podcast and news data the app gets from the local server on port 8765. Each
 * test reaches the data through the use cases held by a bound MusicService, with no activity
 * launched. The checks cover the order in which items arrive and the keys they are stored under.
 * They also check the caches the managers keep (StationManager.lastStationResp,
 * PodcastManager.podcastResp and newsPodcast), next/previous navigation with wrap-around, and the
 * release dates DateFormatter accepts.
 */
package com.velbelix.tv.data

import android.content.Context
import com.velbelix.tv.data.repository.podcast.data.DateFormatter
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.req.news.NewsReq
import com.velbelix.tv.domain.model.req.podcast.GetPodcastRequest
import com.velbelix.tv.media.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Stations, podcasts and news through the use cases Hilt injects into the playback service. */
class StationAndPodcastDataTest : AppTest() {

    @Before
    fun startService() {
        // The media router of this test's application (the service's route discovery talks to it).
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE)
        // Only the service is bound and MainActivity is never launched, so every call in this
        // class goes straight to the service's use cases.
        service = bindMusicService(app)
    }

    /**
     * Besides returning the station list, this call fills StationManager.lastStationResp, which
     * the navigation test relies on; the !! turns a missing answer into an immediate failure.
     */
    private fun stations() = runBlocking { service.stationUseCase.getAllStationUseCase(GetStationListReq()).value!! }

    private fun news() = runBlocking { service.newsUseCase.newsUseCase(NewsReq()).value!! }

    @Test
    fun stationsComeKeyedByIdInTheirOrderWithTheSongEachIsPlaying() {
        // Station ids 1 to 6 are the map keys, and the list keeps the server's order, so station 3
        // is the third name.
        val resp = stations()
        assertEquals((1..6).toSet(), resp.stationMap!!.keys)
        assertEquals(listOf("Dalga FM", "Kıyı Pop", "Gece Slow", "Taş Rock", "Yerli Hit", "Mavi Caz"),
            resp.stationsList!!.map { it.name })
        // assertSame, not assertEquals: the manager must hold the very object the use case
        // returned, not a copy.
        assertSame(resp, StationManager.lastStationResp)

        val songs = runBlocking { service.stationUseCase.getCurrentSongUseCase(GetCurrentSongReq()).value!! }
            .stationSongMap!!
        assertEquals((1..6).toSet(), songs.keys)
        // The song playing on a station is not fixed, so the check accepts any one of the three
        // titles the server may report for station 3.
        assertTrue(songs[3]!!.title in listOf("Uzak", "Son Mektup", "Ayışığı"))
    }

    @Test
    fun podcastsComeInCategoriesWithDatedEpisodesNewestFirstAndNewsUnderItsShow() {
        val resp = runBlocking { service.podcastUseCase.podcastUseCase(GetPodcastRequest()).value!! }
        // linkedMapOf makes the comparison order-sensitive in the expected value, so category 11
        // is expected before 12.
        assertEquals(linkedMapOf(11 to "Sohbet", 12 to "Bilim ve Teknoloji"), resp.categoryTextMap)
        assertEquals(listOf(201, 202, 203), resp.data!![11]!!.podcastMap!!.keys.toList())
        assertSame(resp, PodcastManager.podcastResp)
        // Episodes come back from the database by podcast id 201, and sorting by sortOrder puts
        // the newest first.
        val episodes = runBlocking { service.podcastUseCase.podcastFromDbUseCase(201).value }!!
            .episodesMap!!.values.filterNotNull().sortedBy { it.sortOrder }
        assertEquals(listOf("2013", "2012", "2011"), episodes.map { it.id })
        // Both sides go through DateFormatter.parse, so the stored text only has to denote the
        // same moment, not match character for character.
        assertEquals(DateFormatter.parse("17.03.2025 09:00"), DateFormatter.parse(episodes[0].releaseDate))

        val news = news()
        // News is one group, 78, holding one podcast that is also keyed 78; its episodes are 7801
        // to 7804.
        assertEquals((7801..7804).toSet(), news.data!![78]!!.podcastMap!![78]!!.episodesMap!!.keys)
        assertSame(news, PodcastManager.newsPodcast)
    }

    @Test
    fun nextAndPreviousGoRoundTheStationsAndTheNewsAndStopAtAnUnknownId() {
        // Called only for its side effect of filling StationManager.lastStationResp; without it
        // the navigation below has no list to walk.
        stations()
        assertEquals("2", StationManager.getNextStation("1")?.id)
        // Wrap-around: after the last station (6) comes the first (1), and the previous of 1 is 6.
        assertEquals("1", StationManager.getNextStation("6")?.id)
        assertEquals("6", StationManager.getPreviousStation("1")?.id)
        assertNull(StationManager.getNextStation("99"))

        // The expected order is read from the episodes map itself, so the test holds for any order
        // the server sends as long as navigation follows the map.
        val order = news().data!![78]!!.podcastMap!![78]!!.episodesMap!!.values.map { it!!.id!!.toInt() }
        assertEquals(order[1].toString(), PodcastManager.getNextNewsEpisodeBy(order[0])?.id)
        assertEquals(order[0].toString(), PodcastManager.getNextNewsEpisodeBy(order.last())?.id)
        assertEquals(order.last().toString(), PodcastManager.getPreviousNewsEpisodeBy(order[0])?.id)
        // 1 is not an episode id in the news data, so previous yields null instead of wrapping.
        assertNull(PodcastManager.getPreviousNewsEpisodeBy(1))
    }

    @Test
    fun aReleaseDateThatIsMissingMalformedOrOutOfRangeParsesToNull() {
        for (bad in listOf(null, "", "  ", "2025-03-17 09:00", "31.02.2025 10:00", "17.03.2025")) {
            // The bad input is passed as the assertion message, so a failure names the string that
            // parsed. The inputs are null, empty, blank, a wrong layout, an impossible day of the
            // month and a date without a time; each must give null rather than a rolled-over or
            // partial date.
            assertNull(bad, DateFormatter.parse(bad))
        }
    }
}
