package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp

class DiscoverViewModelMoodStations(private val viewModel: DiscoverViewModel) {
    suspend fun load() {
        val moodResult = viewModel.discoverUseCase.liveUseCase.invoke(
            GetLiveReq(
                livestationID = "53"
            )
        )

        // Stations are published only when the response is a GetLivesResp whose result is true;
        // any other value, including a failed call, falls through to null.
        if (moodResult.value is GetLivesResp && (moodResult.value as GetLivesResp?)?.result == true) {
            viewModel._moodStation.emit((moodResult.value as GetLivesResp?)?.stations)
        } else {
            // Emitting null clears any stations shown by an earlier load.
            viewModel._moodStation.emit(null)
        }
    }
}
