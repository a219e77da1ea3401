/*
 * Nests PodcastDownloadData under an Int key, then a String key, starting empty.
 */
package com.velbelix.common.model.storage

import java.util.HashMap

data class PodcastDownloadMap(var podcastDownload: HashMap<Int, HashMap<String, PodcastDownloadData>> = HashMap())
