/*
 * Passes a show request unchanged to the discover repository and returns the repository's
 * StateFlow of nullable responses.
 */
package com.velbelix.tv.domain.usecase.discover

import com.velbelix.tv.domain.model.req.discover.GetShowReq
import com.velbelix.tv.domain.model.resp.discover.GetShowResp
import com.velbelix.tv.domain.repository.DiscoverRepository
import kotlinx.coroutines.flow.StateFlow

class GetDiscoverUseCase(
    private val discoverRepository: DiscoverRepository
) {
    /**
     * This is an operator invoke, so it is called like a function. Because it suspends, it must
     * run inside a coroutine.
     */
    suspend operator fun invoke(req: GetShowReq): StateFlow<GetShowResp?> {
        return discoverRepository.getShows(req)
    }
}
