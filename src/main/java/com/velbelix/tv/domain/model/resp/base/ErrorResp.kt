/*
 * One server error entry; getApiResponse reads only errorCode and description.
 */
package com.velbelix.tv.domain.model.resp.base

data class ErrorResp(
    val errorCode: Int?,
    val error: String?,
    val description: String?
)
