/*
 * Turns a streamed podcast JSON response into a PodcastResp by walking Gson's JsonReader token by
 * token. The two public entry points read the same top-level "result" and "data" keys, but "data"
 * is either an array of groups or a single group object. Groups hold shows keyed by numeric id,
 * and shows hold episodes keyed by numeric id. Each helper consumes exactly one JSON value, so the
 * caller's next nextName call lands on the following key. Unknown keys are skipped, and groups,
 * shows and episodes whose id is missing or not numeric are left out of their maps.
 */
package com.velbelix.tv.data.repository.podcast

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.velbelix.tv.domain.model.resp.PodcastResp
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.model.resp.podcast.PodcastGroup

/**
 * Has no fields; every call builds fresh maps, so nothing carries over from one parse to the next.
 */
class ManuelPodcastParser {

    /**
     * Expects a top-level object whose "data" is an array of group objects, for example
     * {"result":true,"data":[{"id":"3","title":"News"}]} gives result "true", data {3=group} and
     * categoryTextMap {3="News"}.
     */
    fun parsePodcastResp(reader: JsonReader): PodcastResp {
        val result = PodcastResp()
        // Insertion order keeps groups in the order they appear in the JSON array, so
        // categoryTextMap lists titles in that same order.
        val data = LinkedHashMap<Int?, PodcastGroup?>()
        result.categoryTextMap = LinkedHashMap()

        // use closes the reader when parsing ends or throws, so the caller cannot read from it
        // afterwards.
        reader.use {
            it.beginObject()
            while (it.hasNext()) {
                when (it.nextName()) {
                    "result" -> {
                        // A non-boolean "result" (string, number or null) is reported as "false"
                        // rather than failing; the value is skipped so the reader moves past it.
                        val resultValue = try {
                            it.nextBoolean()
                        } catch (e: IllegalStateException) {
                            it.skipValue()
                            false
                        }
                        // Stored as the text "true" or "false", never as a boolean.
                        result.result = resultValue.toString()
                    }
                    "data" -> {
                        parseDataArray(it, data)
                        result.data = data
                        // fill categoryTextMap
                        for ((key, value) in data) {
                            result.categoryTextMap?.put(key, value?.title)
                        }
                    }
                    else -> it.skipValue()
                }
            }
            it.endObject()
        }

        return result
    }



    /**
     * Same flow as parsePodcastResp, except "data" is a single group object, so data and
     * categoryTextMap hold at most one entry.
     */
    fun parseNewsResp(reader: JsonReader): PodcastResp {
        val result = PodcastResp()
        val data = LinkedHashMap<Int?, PodcastGroup?>()
        result.categoryTextMap = LinkedHashMap()

        reader.use {
            it.beginObject()
            while (it.hasNext()) {
                when (it.nextName()) {
                    "result" -> {
                        val resultValue = try {
                            it.nextBoolean()
                        } catch (e: IllegalStateException) {
                            it.skipValue()
                            false
                        }
                        result.result = resultValue.toString()
                    }
                    "data" -> {
                        // The group reaches result only through the map that parseDataObject
                        // fills.
                        parseDataObject(it, data)
                        result.data = data
                        for ((key, value) in data) {
                            result.categoryTextMap?.put(key, value?.title)
                        }
                    }
                    else -> it.skipValue()
                }
            }
            it.endObject()
        }

        return result
    }

    /**
     * A group whose id is absent or not numeric is read but not stored. A repeated id overwrites
     * the earlier group's value; in the LinkedHashMap passed here it keeps its first position, so
     * ids 3, x, 3 leave one entry, key 3, holding the last group.
     */
    private fun parseDataArray(reader: JsonReader, podcastGroupMap: HashMap<Int?, PodcastGroup?>) {
        reader.beginArray()
        while (reader.hasNext()) {
            val podcastGroup = parsePodcastGroup(reader)
            podcastGroup?.id?.let {
                podcastGroupMap[it] = podcastGroup
            }
        }
        reader.endArray()
    }

    /**
     * Reads one group object and builds a single show from the group's own id and title; top-level
     * "episodes" are attached to that show.
     */
    private fun parseDataObject(
        reader: JsonReader,
        podcastGroupMap: HashMap<Int?, PodcastGroup?>
    ): PodcastGroup {

        reader.beginObject()
        val podcastGroup = PodcastGroup()
        val podcast = Podcast()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "show_list" -> {
                    podcastGroup.podcastMap = parseShowList(reader)
                }
                "episodes" -> {
                    podcast.episodesMap = parseEpisodes(reader)
                }
                "id" -> podcastGroup.id = nextStringSafe(reader)?.toIntOrNull()
                "type" -> podcastGroup.type = nextStringSafe(reader)
                "photo" -> podcastGroup.photo = nextStringSafe(reader)
                "title" -> podcastGroup.title = nextStringSafe(reader)
                "url_thumbnail_1_1" -> podcastGroup.urlThumbnail11 = nextStringSafe(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        // A null group id becomes the text "null", which toIntOrNull turns into a null key below;
        // id 7 becomes "7" and then key 7.
        podcast.id = podcastGroup.id.toString()
        podcast.title = podcastGroup.title
        podcast.subtitle = podcastGroup.title

        // After this the group's show map holds only the show built here.
        podcastGroup.podcastMap = LinkedHashMap()
        podcastGroup.podcastMap?.put(podcast.id?.toIntOrNull(), podcast)
        // The group enters the caller's map only when its id parsed as an integer.
        podcastGroup.id?.let {
            podcastGroupMap[it] = podcastGroup
        }

        return podcastGroup
    }

    /**
     * Reads one element of the "data" array; an empty object still yields a group, with every
     * field null. Unlike parseDataObject, it ignores "url_thumbnail_1_1" and any top-level
     * "episodes".
     */
    private fun parsePodcastGroup(reader: JsonReader): PodcastGroup {
        val podcastGroup = PodcastGroup()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "show_list" -> {
                    podcastGroup.podcastMap = parseShowList(reader)
                }
                "id" -> podcastGroup.id = nextStringSafe(reader)?.toIntOrNull()
                "type" -> podcastGroup.type = nextStringSafe(reader)
                "photo" -> podcastGroup.photo = nextStringSafe(reader)
                "title" -> podcastGroup.title = nextStringSafe(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return podcastGroup
    }

    /**
     * Reads an object whose "show_"-prefixed keys hold shows; the key's suffix is ignored and each
     * show is keyed by its own "id", so "show_1": {"id":"42"} lands under 42.
     */
    private fun parseShowList(reader: JsonReader): LinkedHashMap<Int?, Podcast?> {
        val podcastMap = LinkedHashMap<Int?, Podcast?>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name.startsWith("show_")) {
                val podcast = parsePodcast(reader)
                podcast?.id?.toIntOrNull()?.let {
                    podcastMap[it] = podcast
                }
            } else {
                // Skipping keeps the reader aligned on the next name.
                reader.skipValue()
            }
        }
        reader.endObject()
        return podcastMap
    }

    /**
     * Reads one show object; "url_thumbnail_1_1" is stored as urlThumbnailPhone.
     */
    private fun parsePodcast(reader: JsonReader): Podcast {
        val podcast = Podcast()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "description" -> podcast.description = nextStringSafe(reader)
                "episodes" -> podcast.episodesMap = parseEpisodes(reader)
                "sub_title" -> podcast.subtitle = nextStringSafe(reader)
                "url_share" -> podcast.shareUrl = nextStringSafe(reader)
                "id" -> podcast.id = nextStringSafe(reader)
                "title" -> podcast.title = nextStringSafe(reader)
                "url_thumbnail_1_1" -> podcast.urlThumbnailPhone = nextStringSafe(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return podcast
    }

    /**
     * Mirrors parseShowList for "episode_" keys. A plain HashMap is used, so iterating it does not
     * follow the JSON order.
     */
    private fun parseEpisodes(reader: JsonReader): HashMap<Int?, Episode?> {
        val episodes = HashMap<Int?, Episode?>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name.startsWith("episode_")) {
                val episode = parseEpisode(reader)
                episode?.id?.let {
                    // Episodes that came back null, or whose id is not an integer, are left out.
                    it.toIntOrNull()?.let { episodes[it] = episode }
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return episodes
    }

    private fun parseEpisode(reader: JsonReader): Episode? {
        // An episode slot holding JSON null is consumed here, because beginObject would throw on
        // it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val episode = Episode()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "duration" -> episode.duration = nextStringSafe(reader)
                "release_date" -> episode.releaseDate = nextStringSafe(reader)
                "description" -> episode.description = nextStringSafe(reader)
                "media_url_omny" -> episode.mediaUrlOmny = nextStringSafe(reader)
                "sort_order" -> {
                    // A null or non-numeric sort_order leaves it null; the value is skipped so the
                    // next nextName call reads the following name.
                    try {
                        episode.sortOrder = reader.nextInt()
                    } catch (e: Exception) {
                        reader.skipValue()
                        episode.sortOrder = null
                    }
                }
                "sanitized_url" -> episode.sanitizedUrl = nextStringSafe(reader)
                "sub_title" -> episode.subTitle = nextStringSafe(reader)
                "url_media" -> episode.urlMedia = nextStringSafe(reader)
                "url_share" -> episode.urlShare = nextStringSafe(reader)
                "id" -> {
                    // nextString accepts a string or a number. A boolean, null or nested value
                    // throws, is skipped, and leaves the id null, so parseEpisodes drops that
                    // episode.
                    try {
                        episode.id = reader.nextString()
                    } catch (e: Exception) {
                        reader.skipValue()
                        episode.id = null
                    }
                }
                "title" -> episode.title = nextStringSafe(reader)
                "thumb_144x144" -> episode.thumb144x144 = nextStringSafe(reader)
                "duration_seconds" -> episode.durationSeconds = nextStringSafe(reader)
                "show_id" -> episode.showId = nextStringSafe(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return episode
    }

    /**
     * Handles nullable JSON string fields safely.
     * Returns null for JSON null, otherwise returns the string value.
     */
    private fun nextStringSafe(reader: JsonReader): String? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // A number comes back as its text, so 12 gives "12"; a boolean, array or object makes
            // nextString throw.
            reader.nextString()
        }
    }

}
