/*
 * Keeps the last station list response as process-wide state, mirrored to shared preferences under
 * one key. It answers next and previous station queries by walking that response's stationsList
 * with wrap-around. Each navigation call reads lastStationResp afresh, so results follow whatever
 * was last assigned or restored from preferences.
 */
package com.velbelix.tv.data.repository.station.data

import com.velbelix.tv.data.SharedPrefManager
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.Station
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object StationManager {

    /**
     * Set: memory is updated before the write, so a failed save still leaves the new value
     * available for the rest of this process.
     * Get: restores from shared preferences on the first read after process start. If no entry is
     * stored, every read returns null.
     */
    var lastStationResp: GetStationsResp? = null
        set(stationResp) {
            field = stationResp
            try {
                // The setter and getter must use the same key, or the restore in the getter finds
                // nothing.
                SharedPrefManager.saveObject("LAST_STATION_RESP", stationResp)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        get() {
            // Once a non-null value is held, preferences are not read again for the rest of the
            // process.
            if (field == null) {
                SharedPrefManager.getObject(
                    "LAST_STATION_RESP",
                    GetStationsResp::class.java
                )?.let {
                    field = it
                }
            }
            return field
        }


    private val _stationsResponse = MutableStateFlow<GetStationsResp?>(null)
    val stationsResponse: StateFlow<GetStationsResp?> = _stationsResponse

    fun playStation(stationId: String) {
        val currentStationResp = lastStationResp ?: return
        val stationMap = currentStationResp.stationMap ?: return

        stationMap.values?.firstOrNull { it?.id == stationId }

    }

    fun getNextStation(currentStationId: String?): Station? {
        val stationResp = lastStationResp
        val stationsList = stationResp?.stationsList

        // A null id, or a missing or empty list, yields null rather than a default station.
        if (stationsList.isNullOrEmpty() || currentStationId == null) {
            return null
        }

        // If ids repeat, the first match is used, so navigation continues from that position.
        val currentIndex = stationsList.indexOfFirst { it?.id == currentStationId }

        if (currentIndex == -1) {
            return null
        }

        // Wraps to the start: with 3 stations and the current one at index 2, index 0 is returned.
        val nextIndex = if (currentIndex + 1 < stationsList.size) {
            currentIndex + 1
        } else {
            0
        }

        // List elements are nullable, so a null entry at the chosen index is returned as null.
        return stationsList[nextIndex]
    }

    fun getPreviousStation(currentStationId: String?): Station? {
        val stationResp = lastStationResp
        val stationsList = stationResp?.stationsList

        if (stationsList.isNullOrEmpty() || currentStationId == null) {
            return null
        }

        val currentIndex = stationsList.indexOfFirst { it?.id == currentStationId }

        if (currentIndex == -1) {
            return null
        }

        // Wraps to the end: with 3 stations and the current one at index 0, index 2 is returned.
        val previousIndex = if (currentIndex - 1 >= 0) {
            currentIndex - 1
        } else {
            stationsList.size - 1
        }

        return stationsList[previousIndex]
    }
}
