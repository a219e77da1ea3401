/*
 * Nests EpisodeHistory entries under two String keys in mutable maps, empty by default.
 */
package com.velbelix.common.model.storage

import java.util.HashMap

data class PodcastEpisodeHistory(var podcastEpisodeHistory: HashMap<String, HashMap<String, EpisodeHistory>> = HashMap())
