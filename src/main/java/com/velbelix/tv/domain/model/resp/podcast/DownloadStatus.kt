/*
 * Names the three download states that PodcastDownloading records for an episode.
 */
package com.velbelix.tv.domain.model.resp.podcast

enum class DownloadStatus {
    DOWNLOADING,
    DOWNLOADED,
    NOT_DOWNLOADED
}
