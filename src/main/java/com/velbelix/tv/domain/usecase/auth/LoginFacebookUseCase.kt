/*
 * Passes a Facebook login request straight to AuthRepository.loginFacebook. Invoked as a function,
 * it returns the same nullable LoginResp StateFlow as ordinary login.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class LoginFacebookUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: LoginFacebookReq): StateFlow<LoginResp?> {
        return authRepository.loginFacebook(req)
    }
}
