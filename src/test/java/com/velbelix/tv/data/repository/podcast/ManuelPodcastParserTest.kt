/*
 * Feeds ManuelPodcastParser hand-written JSON answers through a Gson JsonReader and checks the
 * result. The show list becomes categories keyed by id, podcasts keyed by id and episodes keyed by
 * id. Entries without a numeric id are dropped, while values of an unexpected kind are skipped and
 * the rest of the object is still read. The parsed answer is then set as
 * PodcastManager.podcastResp so next/previous episode lookups run on it.
 */
package com.velbelix.tv.data.repository.podcast

import com.google.gson.stream.JsonReader
import com.velbelix.tv.data.repository.podcast.data.PodcastManager
import com.velbelix.tv.domain.model.resp.podcast.findMostRecentEpisode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.StringReader

/** A get_shows answer becomes categories, podcasts and dated episodes (jobs J6/J7 rest on it). */
class ManuelPodcastParserTest {

    /**
     * The answer mixes good and bad entries. Ids come both as strings and as numbers, and
     * sort_order once as a string. It also holds an episode whose id is not numeric, a null
     * episode, a show with a non-numeric id, a non-object value under "other", a category without
     * an id and a category with an empty show list.
     */
    private val answer = """
        {"result": true, "data": [
          {"id": "11", "title": "Sohbet", "type": "podcast", "show_list": {
            "show_201": {"id": "201", "title": "Akşam Sohbeti", "sub_title": "Konuk", "episodes": {
              "episode_2011": {"id": "2011", "title": "Birinci", "release_date": "02.03.2024 10:00", "sort_order": 3},
              "episode_2012": {"id": 2012, "title": "İkinci", "release_date": "15.01.2025 09:30", "sort_order": 1},
              "episode_2013": {"id": "2013", "title": "Üçüncü", "release_date": "20.06.2024 18:00", "sort_order": "2"},
              "episode_x": {"id": "abc"},
              "episode_null": null}},
            "show_bad": {"id": "yok"},
            "other": 5}},
          {"title": "kimliksiz"},
          {"id": "12", "title": "Bilim", "show_list": {}}]}
    """.trimIndent()

    /**
     * A fresh parser per call, so no state carries over between the parses in one test.
     */
    private fun parse(json: String) = ManuelPodcastParser().parsePodcastResp(JsonReader(StringReader(json)))

    @Test
    fun getShowsAnswerBecomesCategoriesPodcastsAndDatedEpisodes() {
        val resp = parse(answer)

        // result is kept as a string, and a JSON true becomes "true".
        assertEquals("true", resp.result)
        // Category 12 has no shows but still gets its title; the category without an id is left
        // out entirely.
        assertEquals(linkedMapOf(11 to "Sohbet", 12 to "Bilim"), resp.categoryTextMap)
        val podcast = resp.data!![11]!!.podcastMap!![201]!!
        // Only 201 survives; the show with a non-numeric id and the plain number under "other" are
        // dropped.
        assertEquals(setOf(201), resp.data!![11]!!.podcastMap!!.keys)
        assertEquals("Akşam Sohbeti", podcast.title)
        // episode_x (id not numeric) and episode_null are dropped, leaving three episodes keyed by
        // numeric id.
        assertEquals(setOf(2011, 2012, 2013), podcast.episodesMap!!.keys)
        assertEquals(1, podcast.episodesMap!![2012]!!.sortOrder)
        // The string "2" is read as the number 2, and the numeric id 2012 is accepted just like
        // the quoted ones.
        assertEquals(2, podcast.episodesMap!![2013]!!.sortOrder)

        // Newest episode of the group, and next/previous by release date with wrap-around.
        assertEquals("2012", resp.data!![11]!!.findMostRecentEpisode().second!!.id)
        // The navigation lookups read the manager's cached answer, so the parsed answer is
        // installed there first.
        PodcastManager.podcastResp = resp
        // The expectations follow release-date order, oldest first: 2011, then 2013, then 2012.
        // Next of 2011 is 2013, next of the newest (2012) wraps to 2011, and previous of 2011
        // wraps to 2012. The sort_order values would give a different order.
        assertEquals("2013", PodcastManager.getNextEpisodeForPodcast(201, 2011)!!.id)
        assertEquals("2011", PodcastManager.getNextEpisodeForPodcast(201, 2012)!!.id)
        assertEquals("2012", PodcastManager.getPreviousEpisodeForPodcast(201, 2011)!!.id)
    }

    @Test
    fun aValueOfAnotherKindIsPassedOverAndTheRestIsRead() {
        val resp = parse("""
            {"result": "ok", "data": [{"id": "11", "title": "Sohbet", "show_list": {"show_201": {"id": "201", "episodes": {
              "episode_2011": {"sort_order": null, "id": null, "title": "Kimliksiz"},
              "episode_2012": {"sort_order": "ilk", "id": "2012", "title": "İkinci"}}}}}]}
        """)
        // Neither the string "ok" here nor the number 1 in the news answer below counts as true;
        // both become "false".
        assertEquals("false", resp.result)
        val episodes = resp.data!![11]!!.podcastMap!![201]!!.episodesMap!!
        // A null id drops the episode even though its title is present.
        assertEquals(setOf(2012), episodes.keys)
        // A sort_order that is not a number becomes null, and reading continues with the next
        // field, so the title is still read.
        assertNull(episodes[2012]!!.sortOrder)
        assertEquals("İkinci", episodes[2012]!!.title)

        val news = ManuelPodcastParser().parseNewsResp(JsonReader(StringReader("""{"result": 1, "data": {"id": "78", "title": "Gündem"}}""")))
        assertEquals("false", news.result)
        // A news answer whose data object has no episodes still yields its group under id 78.
        assertEquals("Gündem", news.data!![78]!!.title)
    }

    @Test
    fun newsAnswerIsOneGroupWithOnePodcastUnderTheGroupId() {
        // A news answer's data is a single object, not an array as in get_shows.
        val news = ManuelPodcastParser().parseNewsResp(JsonReader(StringReader("""
            {"result": true, "data": {"id": "78", "title": "Gündem", "url_thumbnail_1_1": "logo.png",
              "episodes": {"episode_7801": {"id": "7801", "title": "Sabah", "release_date": "01.02.2025 07:00"}}}}
        """)))

        val group = news.data!![78]!!
        // The thumbnail is kept on the group.
        assertEquals("logo.png", group.urlThumbnail11)
        val podcast = group.podcastMap!![78]!!
        // The one podcast under the group takes the group's id as its key and the group's title as
        // its subtitle.
        assertEquals("Gündem", podcast.subtitle)
        assertEquals("Sabah", podcast.episodesMap!![7801]!!.title)
    }
}
