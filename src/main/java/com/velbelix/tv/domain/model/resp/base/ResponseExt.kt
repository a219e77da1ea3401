/*
 * Turns a completed Retrofit response into a flow that emits Loading and then one Success or
 * Error, running on the IO dispatcher.
 */
package com.velbelix.tv.domain.model.resp.base

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.Response

suspend fun <T> Response<T>.getApiResponse(): Flow<APIResponse<T?>> {
    return try {
        flow {
            emit(APIResponse.Loading()) // LOADING

            // Any other 2xx code, such as 204, goes to the error branch.
            if (isSuccessful && code() == 200) { // SUCCESS
                emit(APIResponse.Success(body()))
            } else { // ERROR
                try {
                    // An empty error body parses to null, so the code and message fall back to the
                    // HTTP status line.
                    val error = Gson().fromJson<BaseResponse<Any>>(errorBody()?.charStream(), object : TypeToken<BaseResponse<Any>>() {}.type)
                    emit(APIResponse.Error(errorMsg = ErrorMsg().apply {
                        // Only the first server error is used, and an empty errors list makes
                        // get(0) throw into the catch below.
                        code = error?.errors?.get(0)?.errorCode ?: code()
                        errorMessage = error?.errors?.get(0)?.description ?: message()
                    }))
                } catch (e: Exception) {
                    emit(APIResponse.Error(errorMsg = ErrorMsg().apply {
                        code = code()
                        // The parse exception's text is used before the HTTP message.
                        errorMessage = e.message ?: message()
                    }))
                }
            }
        }.flowOn(Dispatchers.IO)
    } catch (e: Exception) {
        flow {
            emit(APIResponse.Error(errorMsg = e))
        }
    }
}
