package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetShowResp

class DiscoverViewModelShows(private val viewModel: DiscoverViewModel) {
    suspend fun load() {
        val likedPoResult = viewModel.discoverUseCase.discoverUseCase.invoke(
            GetShowReq()
        )
        // Shows are published only for a GetShowResp with result true; anything else emits null.
        if (likedPoResult.value is GetShowResp && (likedPoResult.value as GetShowResp?)?.result == true) {
            viewModel._likedPodcasts.emit((likedPoResult.value as GetShowResp?)?.shows)
        } else {
            // Null replaces earlier shows, so a failed reload clears the list.
            viewModel._likedPodcasts.emit(null)
        }
    }
}
