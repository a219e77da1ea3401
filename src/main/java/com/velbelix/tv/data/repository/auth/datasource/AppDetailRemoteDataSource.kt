package com.velbelix.tv.data.repository.auth.datasource

import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import kotlinx.coroutines.flow.StateFlow

/**
 * Each call yields a StateFlow holding a single response value for the given request, or null for
 * a non-success HTTP answer.
 */
interface AppDetailRemoteDataSource {
    suspend fun getAppDetail(req : AppDetailReq) : StateFlow<AppDetailResp?>
}
