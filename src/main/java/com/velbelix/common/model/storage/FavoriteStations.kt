/*
 * Keeps Station entries in a mutable HashMap with Int keys, empty by default.
 */
package com.velbelix.common.model.storage

import com.velbelix.tv.domain.model.resp.Station
import java.util.HashMap

data class FavoriteStations(var favoriteStations: HashMap<Int, Station> = HashMap())
