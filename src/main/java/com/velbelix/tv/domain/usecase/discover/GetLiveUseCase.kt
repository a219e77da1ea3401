/*
 * Passes a live request unchanged to the discover repository and returns its StateFlow of nullable
 * live responses.
 */
package com.velbelix.tv.domain.usecase.discover

import com.velbelix.tv.domain.model.req.discover.GetLiveReq
import com.velbelix.tv.domain.model.resp.discover.GetLivesResp
import com.velbelix.tv.domain.repository.DiscoverRepository
import kotlinx.coroutines.flow.StateFlow

class GetLiveUseCase(
    private val discoverRepository: DiscoverRepository
) {
    /**
     * This is an operator invoke and it suspends, so callers use it like a function from inside a
     * coroutine.
     */
    suspend operator fun invoke(req: GetLiveReq): StateFlow<GetLivesResp?> {
        return discoverRepository.getLive(req)
    }
}
