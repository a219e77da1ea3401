/*
 * Delegates a LoginReq to AuthRepository.login and returns its StateFlow unchanged. The operator
 * invoke lets callers treat the use case as a function.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class LoginUseCase(
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(req: LoginReq): StateFlow<LoginResp?> {
        return authRepository.login(req)
    }
}
