/*
 * Holds stations as a list and as a reassignable Int-keyed map.
 */
package com.velbelix.tv.domain.model.resp

data class GetStationsResp(
    val stationsList: List<Station>? = null,
    var stationMap: Map<Int, Station>? = null
)
