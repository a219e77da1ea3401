/*
 * Holds one shared Gson and one JsonParser for JSON work across the app.
 */
package com.velbelix.tv.data

import com.google.gson.Gson
import com.google.gson.JsonParser

object ParserManager {

    val gson = Gson()
    val parser: JsonParser = JsonParser()

}
