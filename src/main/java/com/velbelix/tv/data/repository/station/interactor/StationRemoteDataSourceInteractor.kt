/*
 * Fetches the station list and the current-song data from StationApi, reads each response body as
 * text, and turns its JSON "data" object into maps keyed by integer id using Moshi adapters.
 * Station lists are sorted by numeric sortOrder and stored in StationManager.lastStationResp,
 * which getStationsFromCache reuses when it holds a non-empty list. Each public method wraps its
 * result in a new MutableStateFlow and, when an exception is caught, emits an empty response
 * instead of throwing.
 */
package com.velbelix.tv.data.repository.station.interactor

import com.velbelix.tv.data.api.StationApi
import com.velbelix.tv.data.repository.station.data.StationManager
import com.velbelix.tv.data.repository.station.datasource.StationRemoteDataSource
import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.req.GetStationListReq
import com.velbelix.tv.domain.model.resp.GetStationsResp
import com.velbelix.tv.domain.model.resp.Station
import com.velbelix.tv.domain.model.resp.song.GetCurrentSongResp
import com.velbelix.tv.domain.model.resp.song.SongInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject

class StationRemoteDataSourceInteractor(private val stationApi: StationApi) :
    StationRemoteDataSource {

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
    /**
     * Both adapters are built once per instance and reused by parseStation and parseCurrentSong
     * for every object.
     */
    private val stationAdapter: JsonAdapter<Station> = moshi.adapter(Station::class.java)
    private val songInfoAdapter: JsonAdapter<SongInfo> = moshi.adapter(SongInfo::class.java)

    override suspend fun getStations(req: GetStationListReq): StateFlow<GetStationsResp> = try {
        val response = stationApi.getStationsList(req)
        // use closes the reader after the text is read. An empty body becomes null, so stationMap
        // and the sorted list stay null instead of JSONObject being given an empty string.
        val rawResponse = response.byteStream().bufferedReader().use {
            it.readText()
        }.takeIf { it.isNotEmpty() }

        val stationMap = rawResponse?.let { parseStation(JSONObject(it)) }
        // Sorting is numeric: sortOrder "2", "10" and null gives null, 2, 10, because a null key
        // from a missing or non-numeric value sorts before any number.
        val sortedStationList = stationMap?.values?.filterNotNull()?.sortedBy {
            it.sortOrder?.toIntOrNull()
        }

        val stationResp = GetStationsResp(
            stationsList = sortedStationList,
            stationMap = stationMap
        )

        // The cache is written only on success, so a failed call keeps the previous cached
        // response.
        StationManager.lastStationResp = stationResp
        MutableStateFlow(stationResp)
    } catch (e: Exception) {
        println("Error while getting stations list: ${e.message}")
        MutableStateFlow(GetStationsResp(stationsList = null))
    }

    override suspend fun getStationsFromCache(req: GetStationListReq): Flow<GetStationsResp> {
        val lastStationResp = StationManager.lastStationResp
        // Only a non-empty cached list counts as a hit, so an empty or failed earlier result sends
        // this call to the network. A non-empty list also means lastStationResp is not null, which
        // the !! relies on.
        if (!lastStationResp?.stationsList.isNullOrEmpty()) {
            return MutableStateFlow(lastStationResp!!)
        }

        return try {
            val response = stationApi.getStationsList(req)
            val rawResponse = response.byteStream().bufferedReader().use {
                it.readText()
            }.takeIf { it.isNotEmpty() }

            val stationMap = rawResponse?.let {
                parseStation(JSONObject(rawResponse))
            }

            // Sorted as in getStations, so a response cached from this path satisfies the cache
            // check above and serves next/previous station.
            val stationResp = GetStationsResp(
                stationsList = stationMap?.values?.filterNotNull()?.sortedBy { it.sortOrder?.toIntOrNull() },
                stationMap = stationMap
            )

            StationManager.lastStationResp = stationResp
            MutableStateFlow(stationResp)
        } catch (e: Exception) {
            // Unlike getStations, this path prints nothing on failure.
            MutableStateFlow(GetStationsResp(stationsList = null))
        }
    }

    override suspend fun getCurrentSong(req: GetCurrentSongReq): StateFlow<GetCurrentSongResp> = try {
        val response = stationApi.getSongInfoReq(req.command, req.stationId)
        val rawResponse = response.byteStream().bufferedReader().use {
            it.readText()
        }.takeIf { it.isNotEmpty() }

        // current is null when the body is empty or has no "data" key.
        val current = rawResponse?.let { parseCurrentSong(JSONObject(it)) }
        MutableStateFlow(GetCurrentSongResp(current))
    } catch (e: Exception) {
        println("Error while getting current song: ${e.message}")
        MutableStateFlow(GetCurrentSongResp())
    }

    @Throws(JSONException::class)
    private fun parseCurrentSong(currentSong: JSONObject): HashMap<Int, SongInfo?>? {
        // Without "data" the result is null, not an empty map.
        if (!currentSong.has("data")) return null

        val stationInfoMap = HashMap<Int, SongInfo?>()
        val data = currentSong.getJSONObject("data")
        val childKeysIterator = data.keys()

        while (childKeysIterator.hasNext()) {
            val key = childKeysIterator.next()
            // Key "station_12" splits into "station" and "12", giving id 12, while "station_x"
            // gives a null id and is skipped. The getJSONObject call below runs before that check
            // and throws if the value is not an object, which ends in getCurrentSong's catch.
            if (!key.startsWith("station_")) continue

            val id = key.split("_").last().toIntOrNull()
            val stationInfoObject = data.getJSONObject(key)

            id?.let {
                try {
                    // If Moshi fails for one station, its id is stored with null, so a station
                    // that is present but unparsed differs from an absent one.
                    stationInfoMap[id] = songInfoAdapter.fromJson(stationInfoObject.toString())
                } catch (e: Exception) {
                    println(e)
                    stationInfoMap[id] = null
                }
            }
        }
        return stationInfoMap
    }

    private fun parseStation(stationListObject: JSONObject): HashMap<Int, Station> {
        val stationsMap = HashMap<Int, Station>()

        // A failure stops the loop but keeps the stations already added, so a partial map is
        // returned instead of an exception.
        try {
            val data = stationListObject.getJSONObject("data")

            val keys = data.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                // Values that are not objects are skipped. Stations without a numeric id are
                // dropped, and a repeated id overwrites the earlier entry.
                if (data.get(key) is JSONObject) {
                    val station = stationAdapter.fromJson(data.get(key).toString())
                    station?.id?.toIntOrNull()?.let { stationsMap[it] = station }
                }
            }
        } catch (jsonException: JSONException) {
            println(jsonException)
        } catch (e: Exception) {
            println(e)
        }

        return stationsMap
    }
}
