/*
 * Sends an UpdateUserInformationReq to AuthRepository.updateUserInformation and returns its
 * StateFlow. The flow is typed as LoginResp, matching the login flows, rather than a dedicated
 * response type.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class UpdateUserInformationUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: UpdateUserInformationReq): StateFlow<LoginResp?> {
        return authRepository.updateUserInformation(req)
    }
}
