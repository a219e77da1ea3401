/*
 * Builds a LoginResp from a login JSON reply by hand. It does not bind fields directly, so a
 * missing "result" or "messages" key and a "data" value of any shape are all tolerated. Only an
 * object in "data" is handed back to the Gson context to become ProfileData.
 */
package com.velbelix.tv.media.di.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.velbelix.tv.domain.model.resp.auth.LoginResp
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import java.lang.reflect.Type

class LoginRespDeserializer : JsonDeserializer<LoginResp> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LoginResp {
        val jsonObj = json.asJsonObject

        // A missing "result" key reads as false.
        val isResult = jsonObj.get("result")?.asBoolean ?: false

        val messages = jsonObj.get("messages")?.asJsonArray?.map { it.asString }

        val profileData: ProfileData? = jsonObj.get("data")?.let { element ->
            when {
                element.isJsonObject -> context.deserialize(element, ProfileData::class.java)
                // An array in "data" yields null data instead of failing to map onto ProfileData.
                element.isJsonArray -> null
                else -> null
            }
        }

        // args is never read from the JSON and is always null here.
        return LoginResp(
            result = isResult,
            data = profileData,
            messages = messages?.toList(),
            args = null
        )
    }
}
