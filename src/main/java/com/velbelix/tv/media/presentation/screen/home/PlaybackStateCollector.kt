package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.common.common.PlaybackState
import com.velbelix.common.common.PlayerType
import com.velbelix.tv.domain.model.resp.discover.ShowItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Marks which station rows show as playing on every playback state change; any state other than
 * Playing clears every mark, since the station id stays null.
 */
internal class PlaybackStateCollector(private val model: DiscoverViewModel) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        var currentLiveShowStationId: String? = null
        var currentEpisodeId: String? = null
        val liveShowActList: ArrayList<ShowItem>? = model._showLiveShow.value

        if (value is PlaybackState.Playing) {
            currentLiveShowStationId = value.playerData?.currentStationId
            currentEpisodeId = value.playerData?.episodeId

            // A podcast without an episode id leaves the station id as reported, so a station can
            // still be marked.
            if (value.playerData?.playerType == PlayerType.PODCAST && currentEpisodeId != null) {
                model.updateNewsIsPlaying(currentEpisodeId)
                // While a podcast episode plays, no station is marked as playing
                currentLiveShowStationId = "-1"
            }
        }

        // Each item is copied rather than changed, so the emitted list holds new objects and
        // collectors see a changed value.
        val explicitLiveShowList: List<ShowItem>? = liveShowActList?.map { showItem ->
            showItem.copy(isPlaying = showItem.id == currentLiveShowStationId)
        }
        // A null list means nothing is loaded yet, so nothing is emitted and it stays null.
        if (explicitLiveShowList != null) model._showLiveShow.emit(ArrayList(explicitLiveShowList))

        val moodStationList = model._moodStation.value?.map { showItem ->
            showItem.copy(isPlaying = showItem.id == currentLiveShowStationId)
        }
        if (moodStationList != null) model._moodStation.emit(ArrayList(moodStationList))

        // Every category holder gets the same station id, so at most the items with that id are
        // marked across all lists.
        model.checkStationUpdateIfNeeded(model._pop, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._rap, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._hits, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._turkishPop, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._arabesk, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._slow, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._seasonal, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._rock, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._native, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._foreign, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._jazz, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._classic, currentLiveShowStationId)
        model.checkStationUpdateIfNeeded(model._popRock, currentLiveShowStationId)
        // The mood list is already rebuilt above and is passed again here.
        model.checkStationUpdateIfNeeded(model._moodStation, currentLiveShowStationId)

    }
}
