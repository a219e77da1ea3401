/*
 * Holds a podcast episode's download path, download id and nullable status in one mutable record.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.tv.domain.model.resp.podcast.DownloadStatus

data class DownloadableEpisode(
	var podcastId: String,
	var episodeId: String,
	var downloadPath: String? = null,
	var downloadId: Long,
	var downloadStatus: DownloadStatus?
)
