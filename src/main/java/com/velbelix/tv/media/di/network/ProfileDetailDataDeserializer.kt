/*
 * Reads the "cities" and "occupations" objects of a profile-detail reply into two string-to-string
 * maps, one entry per JSON key, and wraps them in GetProfileDetailData.
 */
package com.velbelix.tv.media.di.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.velbelix.tv.domain.model.resp.auth.GetProfileDetailData
import java.lang.reflect.Type

class ProfileDetailDataDeserializer : JsonDeserializer<GetProfileDetailData> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GetProfileDetailData {
        val jsonObject = json.asJsonObject

        // Both keys must hold objects, because an absent key gives null here and the entrySet call
        // below then throws.
        val citiesObj = jsonObject.getAsJsonObject("cities")
        val occupationsObj = jsonObject.getAsJsonObject("occupations")

        // Each value must be a primitive, so {"7":"Lyon"} becomes "7" to "Lyon", while a nested
        // object makes asString throw.
        val citiesMap: Map<String, String> = citiesObj.entrySet().associate { it.key to it.value.asString }
        val occupationsMap: Map<String, String> = occupationsObj.entrySet().associate { it.key to it.value.asString }

        return GetProfileDetailData(
            cities = citiesMap,
            occupations = occupationsMap
        )
    }
}
