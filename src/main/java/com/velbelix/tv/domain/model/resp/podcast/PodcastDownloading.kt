/*
 * Tags a podcast's episode, by its ids, with a DownloadStatus.
 */
package com.velbelix.tv.domain.model.resp.podcast

data class PodcastDownloading(
    val podcastId: String,
    val episodeId: String,
    val status: DownloadStatus
)
