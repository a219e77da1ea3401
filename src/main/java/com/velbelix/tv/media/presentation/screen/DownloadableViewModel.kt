/*
 * Starts podcast episode downloads through the Android DownloadManager and tracks them in two
 * stores. One is an in-memory status map on the music service connection, keyed by podcast id
 * String and then episode id. The other is a PodcastDownloadMap persisted in SharedPreferences
 * under "podcast_download_map", keyed by podcast id as Int. downloadEpisodeEnqueue checks both
 * stores, marks the episode DOWNLOADING and registers a one-shot completion receiver that resolves
 * the file path, marks it DOWNLOADED and persists it. findCurrentDownloadStatusOfEpisode merges
 * both stores for the UI, and deletion clears the file, the persisted entry and the status entry
 * in that order.
 */
package com.velbelix.tv.media.presentation.screen

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.velbelix.common.common.MusicServiceConnectionManager
import com.velbelix.common.model.storage.PodcastDownloadData
import com.velbelix.common.model.storage.PodcastDownloadMap
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.podcast.DownloadStatus
import com.velbelix.tv.domain.model.resp.podcast.Episode
import com.velbelix.tv.domain.model.resp.podcast.Podcast
import com.velbelix.tv.domain.usecase.podcast.PodcastUseCase
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class DownloadableViewModel
    (
    val podcastUseCase: PodcastUseCase,
    val context: Context) : ViewModel() {

    // Null until findCurrentDownloadStatusOfEpisode first runs; that call always leaves a non-null
    // status.
    private val _episodeDownloadStatus = MutableStateFlow<DownloadStatus?>(null)

    val episodeDownloadStatus: StateFlow<DownloadStatus?>
        get() = _episodeDownloadStatus

    // Wraps loose values into minimal Podcast and Episode objects so the enqueue path can be
    // reused; the cover image becomes urlThumbnailPhone, which the completion receiver later
    // stores.
    fun downloadEpisode(
        podcastId: String,
        episodeId: String,
        podcastTitle: String,
        episodeTitle: String?,
        imageCover: String,
        urlMedia: String
    ) {
        downloadEpisodeEnqueue(
            podcast = Podcast(
                id = podcastId,
                title = podcastTitle,
                urlThumbnailPhone = imageCover
            ),
            episode = Episode(
                id = episodeId, title = episodeTitle, urlMedia = urlMedia
            )
        )
    }

    fun findCurrentDownloadStatusOfEpisode(podcastId: String, episodeId: String) {
        // The status is resolved by overriding in order: NOT_DOWNLOADED, then DOWNLOADED if a
        // persisted path exists, then whatever the in-memory status map holds, so an active
        // DOWNLOADING entry wins over both.
        _episodeDownloadStatus.value = DownloadStatus.NOT_DOWNLOADED

        // servisteki kayıt boşsa SharedPreferences'tan yükle
        if (MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap
                .getValue() == null
        ) {
            // Seeds the shared holder from preferences only when it is empty, so reads after a
            // restart still see persisted downloads.
            val data = SharedPrefManager.getObject(
                "podcast_download_map", PodcastDownloadMap::class.java
            )
            MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap
                .setValue(data)
        }

        val map = MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap
            .getValue()
        // The persisted map keys podcasts by Int, so "12" looks up 12, while a non-numeric id
        // converts to null and finds nothing.
        if (map?.podcastDownload?.get(podcastId.toIntOrNull())
                ?.get(episodeId)?.downloadPath?.isNotEmpty() == true
        ) {
            _episodeDownloadStatus.value = DownloadStatus.DOWNLOADED
        }

        val downloaderStatus =
            MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts
                .getValue()
        downloaderStatus?.let {
            // The status map keys podcasts by the raw String id, unlike the persisted map.
            val episodeStat = it.downloaderStatus[podcastId]?.get(episodeId)
            if (episodeStat != null) {
                _episodeDownloadStatus.value = episodeStat.downloadStatus
            }
        }
    }

    // Maps each DownloadManager id to its Episode so the completion receiver can recover the
    // episode, including the podcastId set on it before enqueueing.
    private val downloadMap = mutableMapOf<Long, Episode>()

    fun downloadEpisodeEnqueue(podcast: Podcast?, episode: Episode?) {
        // episode indiriliyor veya indirildi mi diye kontrol
        if (isDownloadingOrDownloaded(podcast, episode)) {
            return
        }

        if (episode?.urlMedia.isNullOrEmpty() || episode == null) {
            // indirilecek url adresi yok gönderilen episoda
            return
        }

        // Persisted entries are checked too, because the in-memory status map may not hold
        // downloads finished in earlier sessions.
        val pref = SharedPrefManager.getObject<PodcastDownloadMap>(
            "podcast_download_map", PodcastDownloadMap::class.java
        )

        val podcastEpisodeIndirildiMi =
            pref?.podcastDownload?.get(podcast?.id?.toIntOrNull())?.get(
                episode.id
            )?.downloadPath

        if (podcastEpisodeIndirildiMi?.isNotEmpty() == true) {
            Log.d("PodcastDetailViewModel", "already downloaded: $podcastEpisodeIndirildiMi")
            return
        }

        val url = episode.urlMedia
        val title = episode.title

        val request = DownloadManager.Request(Uri.parse(url))
        // For podcast "12" and episode "e5", the file lands in the app's external files directory
        // under podcasts/12/e5.
        val subPath = "${podcast?.id}/${episode.id}"
        val file = File(
            context.getExternalFilesDir(null),
            "podcasts"
        )

        if (!file.exists()) file.mkdirs()
        val destinationFile = File(file, subPath)
        request.setTitle(podcast?.title ?: "")
            .setDescription("${title ?: ""} indiriliyor")
            .setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            .setAllowedOverMetered(true)

            // roaming indirmeyi kapat
            .setAllowedOverRoaming(false)
            .setDestinationUri(Uri.fromFile(destinationFile))

        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once with the id that the completion broadcast later carries.
        val downloadId = downloadManager.enqueue(request)
        // The podcast id is written onto the episode because the receiver rebuilds the saved
        // record from the downloadMap entry.
        episode.podcastId = podcast?.id
        downloadMap[downloadId] = episode

        // Marked DOWNLOADING right after enqueueing, so isDownloadingOrDownloaded blocks
        // duplicates until completion.
        setStatusDownloading(podcast?.id, episode.id, downloadId)

        // One receiver is registered per enqueue and unregistered once its own download ends; each
        // one ignores completions for other download ids.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val receivedDownloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID,
                    -1
                )
                if (receivedDownloadId == downloadId) {
                    // Unregistering as soon as its own id arrives keeps each receiver to a single
                    // completion.
                    this@DownloadableViewModel.context.unregisterReceiver(this)
                    val filePath = getDownloadedFilePath(context, downloadId)
                    // A null path (failed, or no local URI) saves nothing and drops the episode
                    // from the status map, so it can be downloaded again.
                    if (filePath == null) removeDownloaderStatus(podcast?.id ?: "", episode.id ?: "")
                    filePath?.let {
                        val datum = downloadMap[receivedDownloadId]
                        val data = PodcastDownloadData(
                            datum?.podcastId?.toIntOrNull(),
                            datum?.id ?: "",
                            it,
                            podcast?.title,
                            podcast?.urlThumbnailPhone,
                            datum,
                            datum?.title
                        )

                        // The in-memory status is updated before the path is persisted, and both
                        // use the same resolved file path.
                        setStatusDownloaded(podcast?.id, datum?.id, downloadId, it)
                        saveFilePath(context, data, it)
                    }
                }
            }
        }

        ContextCompat.registerReceiver(
            context, receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    // Creates the shared container if it is absent, then gets or creates the podcast and episode
    // entries and mutates the episode in place, so an existing entry is reused with the new
    // download id. The copy is a new wrapper around the same mutated map, published with postValue
    // so observers receive it on the main thread.
    private fun setStatusDownloading(podcastId: String?, episodeId: String?, downloadId: Long) {
        if (MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts
                .getValue() == null
        ) {
            MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.setValue(
                DownloaderStatusForPodcast()
            )
        }
        val value = MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.value
        val downloaderStatus = value?.downloaderStatus ?: HashMap<String, HashMap<String, DownloadableEpisode>>()
        var episodesHashMap = downloaderStatus.getOrPut(podcastId ?: "") { hashMapOf() }
        var downloadableEpisode = episodesHashMap.getOrPut(episodeId ?: "") {
            DownloadableEpisode(podcastId = podcastId ?: "", episodeId = episodeId ?: "", downloadId = downloadId, downloadStatus = DownloadStatus.DOWNLOADING)
        }
        downloadableEpisode.downloadStatus = DownloadStatus.DOWNLOADING
        downloadableEpisode.downloadId = downloadId

        val copy = value?.copy(downloaderStatus = downloaderStatus)
        MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.postValue(
            copy
        )
    }

    // Follows the same get-or-create walk as setStatusDownloading and also records the local path;
    // a missing entry is created already DOWNLOADED.
    private fun setStatusDownloaded(
        podcastId: String?,
        episodeId: String?,
        downloadId: Long,
        filePath: String
    ) {
        val value = MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.value
        val downloaderStatus = value?.downloaderStatus ?:
        HashMap<String, HashMap<String, DownloadableEpisode>>()
        var episodesHashMap = downloaderStatus.getOrPut(podcastId ?: "") { hashMapOf() }
        var downloadableEpisode = episodesHashMap.getOrPut(episodeId ?: "") {
            DownloadableEpisode(podcastId = podcastId ?: "", episodeId = episodeId ?: "", downloadId = downloadId, downloadStatus = DownloadStatus.DOWNLOADED, downloadPath = filePath)
        }
        downloadableEpisode.downloadStatus = DownloadStatus.DOWNLOADED
        downloadableEpisode.downloadId = downloadId
        downloadableEpisode.downloadPath = filePath
        MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.postValue(
            value?.copy(downloaderStatus = downloaderStatus)
        )
    }

    private fun isDownloadingOrDownloaded(podcast: Podcast?, episode: Episode?): Boolean {
        val value = MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts.value
        val downloaderStatus = value?.downloaderStatus
        val isDownloadingOrDownloaded = downloaderStatus?.get(podcast?.id)?.get(episode?.id)
        return isDownloadingOrDownloaded != null
    }

    // Read-modify-write of the persisted map: missing outer or inner maps are created, and the
    // record is put under its Int podcast id and episode id, replacing any earlier record. Then
    // the whole map is saved and pushed to the shared holder.
    private fun saveFilePath(context: Context, data: PodcastDownloadData?, filePath: String) {
        var pref = SharedPrefManager.getObject<PodcastDownloadMap>(
            "podcast_download_map", PodcastDownloadMap::class.java
        ) ?: run { PodcastDownloadMap() }

        // podcast map yoksa oluştur
        if (pref.podcastDownload == null) pref.podcastDownload = hashMapOf()
        // podcast için episode map yoksa oluştur
        if (pref.podcastDownload?.get(data?.podcastId) == null) data?.podcastId?.let {
            // A null podcastId creates no inner map, so the put below finds no map and the record
            // is not stored.
            pref.podcastDownload?.put(
                it, hashMapOf()
            )
        }
        // episode kaydını ekle
        if (data != null) {
            data.episodeId?.let {
                pref.podcastDownload?.get(data.podcastId)?.put(
                    it, data
                )
            }
        }
        SharedPrefManager.saveObject("podcast_download_map", pref)
        MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap.setValue(pref)
    }

    // Returns the file-system path of a successful download, or null when the id is unknown, the
    // download failed or it has no local URI yet.
    fun getDownloadedFilePath(context: Context, downloadId: Long): String? {
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
            val columnIndex = cursor.getColumnIndexOrThrow(
                DownloadManager.COLUMN_LOCAL_URI
            )
            val downloadedFileUri = cursor.getString(columnIndex)
            cursor.close()
            if (downloadedFileUri != null) {
                return Uri.parse(
                    downloadedFileUri
                ).path
            }
        }
        cursor.close()
        return null
    }

    fun deletePodcastEpisodeFromDownloadedData(podcast: PodcastDownloadData) {
        val pref = SharedPrefManager.getObject<PodcastDownloadMap>(
            "podcast_download_map", PodcastDownloadMap::class.java
        )

        val filePath = podcast.downloadPath ?: ""
        val deleted = deleteFile(filePath)

        // Persisted and in-memory records are removed only when the file was actually deleted; a
        // missing file leaves both untouched.
        if (deleted) {

            // check episode
            val podcastEpisodeIndirildiMi =
                pref?.podcastDownload?.get(podcast.podcastId)
            if (podcastEpisodeIndirildiMi != null) {
                // episode remove
                if (pref != null) {
                    pref.podcastDownload?.get(podcast.podcastId)?.remove(
                        podcast.episodeId
                    )
                }
            }
            SharedPrefManager.saveObject("podcast_download_map", pref)
            MusicServiceConnectionManager.instance.connection.podcastDownloadDataMap.postValue(
                pref
            )
            // The Int podcast id becomes the String key of the status map, so 12 becomes "12".
            removeDownloaderStatus(podcast.podcastId.toString(), podcast.episodeId)
        } else {
            Log.d("DownloadableViewModel", "File can not be deleted")
        }
    }

    // The episode leaves the status map, so it can be downloaded again.
    private fun removeDownloaderStatus(podcastId: String, episodeId: String) {
        val status = MusicServiceConnectionManager.instance.connection.downloaderStatusForPodcasts
        // Does nothing when the holder has no value; otherwise the same instance is mutated and
        // posted again.
        status.value?.let {
            it.downloaderStatus[podcastId]?.remove(episodeId)
            status.postValue(it)
        }
    }

    private fun deleteFile(filePath: String): Boolean {
        var deleted = false
        val file = File(filePath)
        // A missing file returns false without any delete attempt.
        if (file.exists()) {
            deleted = file.delete()
        }
        return deleted
    }
}
