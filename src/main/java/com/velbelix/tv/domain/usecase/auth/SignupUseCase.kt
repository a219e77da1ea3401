/*
 * Calls AuthRepository.signup with the given request and returns the resulting StateFlow of a
 * nullable SignupResp; no checks happen here.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class SignupUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: SignupReq): StateFlow<SignupResp?> {
        return authRepository.signup(req)
    }
}
