/*
 * A Throwable carrying a numeric code and a message, both set after construction.
 */
package com.velbelix.tv.domain.model.resp.base

class ErrorMsg : Throwable() {
    var code: Int? = null
    var errorMessage: String? = null
}
