/*
 * Forwards a profile request to AuthRepository.getProfileDetailData through operator invoke, so
 * callers write useCase(req). It adds no logic and returns the repository's StateFlow directly.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailResponse
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class GetProfileDetailUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: GetProfileDetailReq): StateFlow<GetProfileDetailResponse?> {
        return authRepository.getProfileDetailData(req)
    }
}
