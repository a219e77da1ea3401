/*
 * Handles a click on a show: it first stores the show's slogan and short description as the
 * current station info, then starts playback by the show's id.
 */
package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.tv.domain.model.resp.discover.ShowItem
import com.velbelix.tv.domain.model.resp.song.StationInfo
import com.velbelix.tv.media.presentation.screen.MainViewModel

internal class LiveShowClickHandler(private val sharedViewModel: MainViewModel) : (ShowItem) -> Unit {
    override fun invoke(clickedShow: ShowItem) {
        sharedViewModel.currentlyShowItem(
            StationInfo(
                clickedShow.slogan,
                clickedShow.shortDescription,
            ),
        )
        // A null id is passed on as an empty string.
        sharedViewModel.playStationFromStationId(clickedShow.id ?: "")
    }
}
