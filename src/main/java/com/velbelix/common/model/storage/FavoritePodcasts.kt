/*
 * Keeps PodcastSummary entries in a mutable HashMap with Int keys, empty by default.
 */
package com.velbelix.common.model.storage

import java.util.HashMap

data class FavoritePodcasts(var favoritePodcasts: HashMap<Int, PodcastSummary> = HashMap())
