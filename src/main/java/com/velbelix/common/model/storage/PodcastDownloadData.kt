/*
 * Ties one episode to a download path and podcast details; only episodeId is non-null.
 */
package com.velbelix.common.model.storage

import com.velbelix.tv.domain.model.resp.podcast.Episode

data class PodcastDownloadData(var podcastId: Int?, var episodeId: String, var downloadPath: String?, var podcastName: String?, var podcastImageUrl: String?, var episode: Episode?, val episodeName: String?)
