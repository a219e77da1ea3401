/*
 * Sends a current-song request unchanged to the station repository and returns its StateFlow of
 * nullable current-song responses.
 */
package com.velbelix.tv.domain.usecase.stations

import com.velbelix.tv.domain.model.req.GetCurrentSongReq
import com.velbelix.tv.domain.model.resp.song.GetCurrentSongResp
import com.velbelix.tv.domain.repository.StationRepository
import kotlinx.coroutines.flow.StateFlow

class GetCurrentSongUseCase(
    private val stationRepository: StationRepository
) {
    /**
     * This is an operator invoke and it suspends, so callers use it like a function from inside a
     * coroutine.
     */
    suspend operator fun invoke(req: GetCurrentSongReq): StateFlow<GetCurrentSongResp?> {
        return stationRepository.getCurrentSong(req)
    }
}
