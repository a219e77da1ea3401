/*
 * Holds shared playback state as LiveData that other components post to and observe: station,
 * player mode, cue points, playback state, favourites, podcast downloads and progress. It also
 * holds a sound-quality setting loaded from shared preferences, and one instance is shared through
 * a double-checked singleton.
 */
package com.velbelix.common.common

import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velbelix.common.model.CuePoint
import com.velbelix.common.model.PodcastProgressData
import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations
import com.velbelix.common.model.storage.PodcastDownloadMap
import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.media.presentation.screen.DownloaderStatusForPodcast
import com.velbelix.tv.media.presentation.screen.PlayerMode

class MusicServiceConnection (context: Context,serviceComponent: ComponentName){

    val podcastProgressData = MutableLiveData<PodcastProgressData>()
    /**
     * postValue queues false to the main thread, so reading value right after construction still
     * returns null.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val stationChangeMutable = MutableLiveData<Station>()
    val playbackCommand = MutableLiveData<PlaybackCommand>()
    val playerMode = MutableLiveData<PlayerMode>()
    val cuePointDataChange = MutableLiveData<CuePoint>()
    val cuePointPositionChanged = MutableLiveData<CuePoint>()
    val musicPlaybackState = MutableLiveData<PlaybackState>()
    val favoriteStations = MutableLiveData<FavoriteStations>()
    val podcastDownloadDataMap = MutableLiveData<PodcastDownloadMap>()
    val downloaderStatusForPodcasts = MutableLiveData<DownloaderStatusForPodcast>()
    val favoritePodcasts = MutableLiveData<FavoritePodcasts>()

    var soundQuality: SoundQuality = getSoundQualityOption()

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        // The volatile field is checked before locking and again inside it, so only the first
        // caller creates the instance; later callers' arguments are ignored.
        fun getInstance(context: Context, serviceComponent: ComponentName): MusicServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }

    /**
     * Runs once, from the soundQuality initializer; falls back to PREMIUM when nothing is stored
     * under "sound_quality".
     */
    private fun getSoundQualityOption(): SoundQuality {
        val soundQualityOptionModel = SharedPrefManager.getObject("sound_quality", SoundQuality::class.java)
        return soundQualityOptionModel ?: SoundQuality.PREMIUM
    }

    /**
     * Changes only the in-memory value; nothing here writes it back to the stored preference.
     */
    fun setSoundQualityOption(optionSoundQuality: SoundQuality){
        soundQuality=optionSoundQuality
    }
}
