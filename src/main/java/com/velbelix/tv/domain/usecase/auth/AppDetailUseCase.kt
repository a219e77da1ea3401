/*
 * Wraps AuthRepository.getAppDetail in an invokable use case. The request passes through
 * unchanged, and the repository's StateFlow is returned as is.
 */
package com.velbelix.tv.domain.usecase.auth

import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

class AppDetailUseCase(
    private val authRepository: AuthRepository,
) {

    suspend operator fun invoke(req: AppDetailReq): StateFlow<AppDetailResp?> {
        return authRepository.getAppDetail(req)
    }
}
