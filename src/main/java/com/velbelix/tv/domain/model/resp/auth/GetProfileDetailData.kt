/*
 * Carries the profile detail lookup tables for cities and occupations, each a string-to-string
 * map.
 */
package com.velbelix.tv.domain.model.resp.auth

import com.google.gson.annotations.SerializedName

data class GetProfileDetailData(
    @SerializedName("cities")
    val cities: Map<String, String>,
    @SerializedName("occupations")
    val occupations: Map<String, String>
)
