/*
 * Builds a SendRecoverEmailResp from the recover-email JSON reply, field by field. "result"
 * defaults to false, "messages" to null, and "data" becomes ProfileData only when it is a JSON
 * object. Any other shape gives null data rather than a parse error.
 */
package com.velbelix.tv.media.di.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.velbelix.tv.domain.model.resp.auth.ProfileData
import com.velbelix.tv.domain.model.resp.auth.SendRecoverEmailResp
import java.lang.reflect.Type

class SendRecoverEmailDeserializer : JsonDeserializer<SendRecoverEmailResp> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SendRecoverEmailResp {
        val jsonObj = json.asJsonObject

        // A missing "result" key counts as a failed request.
        val isResult = jsonObj.get("result")?.asBoolean ?: false

        val messages = jsonObj.get("messages")?.asJsonArray?.map { it.asString }

        val data: ProfileData? = jsonObj.get("data")?.let { element ->
            when {
                element.isJsonObject -> context.deserialize(element, ProfileData::class.java)
                // Only an object can be decoded as ProfileData, so array data is dropped.
                element.isJsonArray -> null
                else -> null
            }
        }

        // toList copies the mapped strings, and a missing "messages" key stays null rather than
        // becoming an empty list.
        return SendRecoverEmailResp(
            result = isResult,
            data = data,
            messages = messages?.toList()
        )
    }
}
