/*
 * Pairs the favorite stations and the favorite podcasts into one value without changing them.
 * Either one may be null.
 */
package com.velbelix.tv.media.presentation.screen

import com.velbelix.common.model.storage.FavoritePodcasts
import com.velbelix.common.model.storage.FavoriteStations

private suspend fun combineFavoriteStationsAndPodcasts(
    favoriteStations: FavoriteStations?,
    favoritePodcasts: FavoritePodcasts?,
) = Pair(favoriteStations, favoritePodcasts)
