package com.velbelix.tv.media.presentation.screen

/**
 * Live download state per episode, kept apart from the persisted map of finished files.
 */
data class DownloaderStatusForPodcast(
    // dış key podcast id, iç key episode id
    // bu sadece indirme case olurken kullanılcak
    // servis üzerinden data tutulacak
    var downloaderStatus: HashMap<String, HashMap<String, DownloadableEpisode>> = HashMap()
)
