/*
 * Exposes the stored station list as a StateFlow that is filled once, from StationManager, when
 * the call is made.
 */
package com.velbelix.tv.data.repository.station.interactor

import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.data.repository.station.datasource.StationLocalDataSource
import com.velbelix.tv.domain.model.resp.GetStationsResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StationLocalDataSourceInteractor() : StationLocalDataSource {

    override suspend fun getStationResp(): StateFlow<GetStationsResp?> {
        val onCompleteFlow = MutableStateFlow<GetStationsResp?>(null)

        try {
            val lastStationResp = StationManager.lastStationResp

            // Only a response whose station map has at least one entry is emitted; a null map
            // counts as size 0.
            if (lastStationResp != null && (lastStationResp.stationMap?.size ?: 0) > 0) {
                onCompleteFlow.emit(lastStationResp)
            }
        } catch (ex: Exception) {
            // A failure while reading or restoring the stored value is logged, and the flow is
            // still returned holding null.
            ex.printStackTrace()
        }

        return onCompleteFlow
    }
}
