/*
 * Declares suspend calls to the remote authentication endpoints. Each call takes one request
 * object and yields a StateFlow holding a nullable response, so callers read or collect the value
 * instead of receiving it directly.
 */
package com.velbelix.tv.data.repository.auth.datasource

import com.velbelix.tv.domain.model.req.auth.GetProfileDetailReq
import com.velbelix.tv.domain.model.req.auth.LoginFacebookReq
import com.velbelix.tv.domain.model.req.auth.LoginReq
import com.velbelix.tv.domain.model.req.auth.SendRecoverEmailReq
import com.velbelix.tv.domain.model.req.auth.SignupReq
import com.velbelix.tv.domain.model.req.auth.UpdateUserInformationReq
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailResponse
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import kotlinx.coroutines.flow.StateFlow

interface AuthRemoteDataSource {
    suspend fun login(req : LoginReq) : StateFlow<LoginResp?>
    suspend fun loginFacebook(req: LoginFacebookReq) : StateFlow<LoginResp?>
    suspend fun signup(req: SignupReq) : StateFlow<SignupResp?>
    suspend fun getProfileDetailData(req: GetProfileDetailReq) : StateFlow<GetProfileDetailResponse?>
    /**
     * Yields LoginResp, the same response type as both login calls, rather than a type of its own.
     */
    suspend fun updateUserInformation(req: UpdateUserInformationReq) : StateFlow<LoginResp?>
    suspend fun sendRecoverEmail(req: SendRecoverEmailReq) : StateFlow<SendRecoverEmailResp?>

}
