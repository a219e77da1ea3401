/*
 * Serves app details by calling the AuthApi endpoint with the request's language and wrapping the
 * response body in a new StateFlow.
 */
package com.velbelix.tv.data.repository.auth.interactor

import com.velbelix.tv.data.api.AuthApi
import com.velbelix.tv.data.repository.auth.datasource.AppDetailRemoteDataSource
import com.velbelix.tv.domain.model.req.appdata.AppDetailReq
import com.velbelix.tv.domain.model.resp.appdata.AppDetailResp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AppDetailRemoteInteractor (private val authApi : AuthApi) : AppDetailRemoteDataSource { override suspend fun getAppDetail(req: AppDetailReq): StateFlow<AppDetailResp?> {
    try {
        val response = authApi.getAppDetail(language = req.language)
        // response.body() is null on a non-success HTTP response, and the flow's type says so.
        return MutableStateFlow(response.body())
    } catch (e: Exception) {
        println("Error while getting stations list: ${e.message}")
    }
    // Reached only when the call throws. Callers then still get a non-null value, built from false
    // and null, instead of the exception.
    return MutableStateFlow(AppDetailResp(false, null))
}

}
