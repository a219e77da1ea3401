package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.req.discover.GetLiveReq

internal class DiscoverViewModelGetLives(
    private val model: DiscoverViewModel,
) {
    suspend operator fun invoke() {
        val liveFlow = model.discoverUseCase.liveUseCase.invoke(
            GetLiveReq(null, "62", 1, null),
        )
        val data = liveFlow.value
        // Only an explicit true result shows stations. A null response or a false result emits
        // null, which clears the live row.
        if (data?.result == true) {
            model._showLiveShow.emit(liveFlow.value?.stations)
        } else {
            model._showLiveShow.emit(null)
        }
    }
}
