/*
 * Groups the seven auth use cases into one constructor-injected holder, so callers receive a
 * single object instead of seven separate dependencies.
 */
package com.velbelix.tv.domain.usecase.auth

class AuthUseCase(
    val loginUseCase: LoginUseCase,
    val loginFacebookUseCase: LoginFacebookUseCase,
    val appDetailUseCase: AppDetailUseCase,
    val signupUseCase: SignupUseCase,
    val sendRecoveryEmailUseCase: SendRecoveryEmailUseCase,
    val getProfileDetailUseCase: GetProfileDetailUseCase,
    val updateUserInformationUseCase: UpdateUserInformationUseCase,
)
