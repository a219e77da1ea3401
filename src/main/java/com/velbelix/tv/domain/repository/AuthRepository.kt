/*
 * Declares the sign-in, sign-up, account recovery, profile and app-detail calls as suspend
 * functions. Each takes a request object and returns a StateFlow of a nullable response, so every
 * caller must read or collect the flow and handle a null value as well as a response.
 */
package com.velbelix.tv.domain.repository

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
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {
    suspend fun login(req: LoginReq): StateFlow<LoginResp?>
    suspend fun loginFacebook(req: LoginFacebookReq): StateFlow<LoginResp?>
    suspend fun signup(req: SignupReq): StateFlow<SignupResp?>
    suspend fun getAppDetail(req: AppDetailReq): StateFlow<AppDetailResp?>
    suspend fun sendRecoverEmail(req: SendRecoverEmailReq): StateFlow<SendRecoverEmailResp?>
    suspend fun getProfileDetailData(req: GetProfileDetailReq): StateFlow<GetProfileDetailResponse?>
    /**
     * Updating user information returns the same LoginResp type as both login calls, so one
     * response-handling path can serve all three.
     */
    suspend fun updateUserInformation(req: UpdateUserInformationReq): StateFlow<LoginResp?>
}
