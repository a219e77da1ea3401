/*
 * Implements the auth repository by forwarding each request unchanged to one of two remote
 * interactors and returning the StateFlow that interactor hands back. App details go to the
 * app-detail interactor. Login, Facebook login, signup, recovery, profile detail and profile
 * update go to the auth interactor. No caching, mapping or error handling happens here, so the
 * nullable flow values and any failures are exactly what the interactors produce.
 */
package com.velbelix.tv.data.repository.auth

import com.velbelix.tv.data.repository.auth.interactor.AppDetailRemoteInteractor
import com.velbelix.tv.data.repository.auth.interactor.AuthRemoteDataInteractor
import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailResponse
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import com.velbelix.tv.domain.repository.AuthRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * Both interactors are public constructor properties, so other code can reach them directly and
 * bypass the repository.
 */
class AuthRepositoryImpl(
    val remoteDataInteractor: AuthRemoteDataInteractor,
    val appDetailRemoteInteractor: AppDetailRemoteInteractor
) : AuthRepository {
    override suspend fun login(req: LoginReq): StateFlow<LoginResp?> {
        return remoteDataInteractor.login(req)
    }

    override suspend fun loginFacebook(req: LoginFacebookReq): StateFlow<LoginResp?> {
        return remoteDataInteractor.loginFacebook(req)
    }

    /**
     * App details are the one request routed to the second interactor. A change to that call's
     * behaviour belongs there, not in the auth interactor.
     */
    override suspend fun getAppDetail(req: AppDetailReq): StateFlow<AppDetailResp?> {
        return appDetailRemoteInteractor.getAppDetail(req)
    }

    override suspend fun signup(req: SignupReq): StateFlow<SignupResp?> {
        return remoteDataInteractor.signup(req)
    }

    override suspend fun sendRecoverEmail(req: SendRecoverEmailReq): StateFlow<SendRecoverEmailResp?> {
        return remoteDataInteractor.sendRecoverEmail(req)
    }

    override suspend fun getProfileDetailData(req: GetProfileDetailReq): StateFlow<GetProfileDetailResponse?> {
        return remoteDataInteractor.getProfileDetailData(req)
    }

    /**
     * Returns the auth interactor's flow as-is, typed as LoginResp, not as a separate
     * update-response type.
     */
    override suspend fun updateUserInformation(req: UpdateUserInformationReq): StateFlow<LoginResp?> {
        return remoteDataInteractor.updateUserInformation(req)
    }
}
