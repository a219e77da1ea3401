/*
 * Tags which stage of a request an APIResponse reports.
 */
package com.velbelix.tv.domain.model.resp.base

enum class APIStatus {
    LOADING,
    SUCCESS,
    ERROR
}
