/*
 * Builds a SignupResp from the signup JSON reply, field by field. "result" falls back to false and
 * "messages" to null. "data" is decoded through the Gson context into ProfileData only when it is
 * a JSON object.
 */
package com.velbelix.tv.media.di.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.domain.model.resp.auth.SignupResp
import java.lang.reflect.Type

class SignupRespDeserializer : JsonDeserializer<SignupResp> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SignupResp {
        val jsonObj = json.asJsonObject

        // An absent "result" key reads as false.
        val isResult = jsonObj.get("result")?.asBoolean ?: false

        val messages = jsonObj.get("messages")?.asJsonArray?.map { it.asString }

        val data: ProfileData? = jsonObj.get("data")?.let { element ->
            when {
                element.isJsonObject -> context.deserialize(element, ProfileData::class.java)
                // Array data gives null, which avoids a Gson type mismatch against ProfileData.
                element.isJsonArray -> null
                else -> null
            }
        }

        // Unlike LoginResp, this response has no args field to set.
        return SignupResp(
            result = isResult,
            data = data,
            messages = messages?.toList()
        )
    }
}
