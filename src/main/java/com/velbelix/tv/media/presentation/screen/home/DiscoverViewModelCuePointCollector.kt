package com.velbelix.tv.media.presentation.screen.home

import com.velbelix.common.model.CuePoint
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected cue point unchanged into the view model's _cuePoint flow.
 */
class DiscoverViewModelCuePointCollector(private val viewModel: DiscoverViewModel): FlowCollector<CuePoint> {
    override suspend fun emit(value: CuePoint) {
        viewModel._cuePoint.emit(value)
    }
}
