/*
 * Holds one user request as a Kotlin data class, so equality, copy and toString are generated from
 * its fields.
 */
package com.velbelix.tv.data.repository.auth.interactor

/**
 * All seventeen fields are non-null Strings, so each must be supplied when constructing.
 */
data class UserRequest(
    val email: String,
    val dob: String,
    val command: String,
    val region: String,
    val dev_mode: String,
    val first_name: String,
    val marketingPerms: String,
    val version: String,
    val language: String,
    val city: String,
    val gender: String,
    val update_password: String,
    val marketingPermSource: String,
    val platform: String,
    val occupation: String,
    val last_name: String,
    val phone_number: String
)
