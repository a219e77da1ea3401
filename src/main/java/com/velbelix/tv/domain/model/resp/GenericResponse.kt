/*
 * Pairs an untyped result with an error message and a loading flag.
 */
package com.velbelix.tv.domain.model.resp

data class GenericResponse(
    val resp: Any? = null,
    val error: String? = null,
    val isLoading: Boolean = false
)
