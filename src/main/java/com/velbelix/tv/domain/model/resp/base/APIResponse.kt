/*
 * Wraps a request's outcome as a status, an optional payload and an optional Throwable, and each
 * subclass fixes which status it carries.
 */
package com.velbelix.tv.domain.model.resp.base

sealed class APIResponse<T>(
    val status: APIStatus,
    val data: T?,
    val errorMsg: Throwable?
) {
    class Success<T>(data: T) : APIResponse<T>(APIStatus.SUCCESS, data, null)
    class Error<T>(data: T? = null, errorMsg: Throwable? = null) : APIResponse<T>(APIStatus.ERROR, data, errorMsg)
    class Loading<T>(data: T? = null) : APIResponse<T>(APIStatus.LOADING, data, null)
}
