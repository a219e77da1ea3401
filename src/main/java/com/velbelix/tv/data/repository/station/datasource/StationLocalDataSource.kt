/*
 * Contract for reading the stored station list as a StateFlow that may hold null.
 */
package com.velbelix.tv.data.repository.station.datasource

import com.velbelix.tv.domain.model.resp.GetStationsResp
import kotlinx.coroutines.flow.StateFlow

interface StationLocalDataSource {
    suspend fun getStationResp(): StateFlow<GetStationsResp?>
}
