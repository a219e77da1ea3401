/*
 * Forwards a recovery-email request to AuthRepository.sendRecoverEmail without validation or
 * transformation. It returns the repository's StateFlow, whose nullable value callers must check.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class SendRecoveryEmailUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: SendRecoverEmailReq): StateFlow<SendRecoverEmailResp?> {
        return authRepository.sendRecoverEmail(req)
    }
}
