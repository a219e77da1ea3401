/*
 * Stores settings and cached objects as JSON strings in one private preferences file, keyed by the
 * constants below. init must run before any other method, because the lateinit preferences field
 * stays unset until then. Every write uses apply, so the in-memory value changes at once and the
 * disk write is queued.
 */
package com.velbelix.tv.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

object SharedPrefManager {

    private lateinit var sharedPreferences: SharedPreferences

    private val gson = Gson()

    const val K_MEMBER_COOKIE = "k_member_cookie"
    const val LAST_STATION = "last_station"
    const val LAST_STATION_RESP = "LAST_STATION_RESP"

    const val FAVORITE_STATIONS = "favorite_stations"
    const val SOUND_QUALITY = "sound_quality"
    const val USER_INFO = "user_info"
    const val PODCAST_DOWNLOAD_MAP = "podcast_download_map"

    const val FAVORITE_PODCASTS = "favorite_podcasts"
    const val EPISODE_HISTORY = "episode_history"
    const val SLEEP_MODE = "sleep_mode"
    const val LAST_PLAYER_INFO = "LAST_PLAYER_INFO"
    const val LAST_CUE_POINT = "LAST_CUE_POINT"

    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            "welranix_shared_prefs", Context.MODE_PRIVATE
        )
    }

    /**
     * Any value, even a plain String like the sleep-mode label, is saved as JSON text, so read it
     * through getObject rather than getString.
     */
    fun <T> saveObject(key: String, value: T) {
        val jsonString = gson.toJson(value)
        sharedPreferences.edit().putString(key, jsonString).apply()
    }

    fun removeObject(key: String) {
        return sharedPreferences.edit().remove(key).apply()
    }

    /**
     * Returns null when the key is absent; otherwise Gson parses the stored JSON into clazz.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {

        val jsonString = sharedPreferences.getString(key, null)
        return if (jsonString == null) {
            null
        } else {
            gson.fromJson(jsonString, clazz)
        }
    }

    fun <T> saveHashMap(key: String, map: HashMap<String, T>) {
        val jsonString = gson.toJson(map)
        sharedPreferences.edit().putString(key, jsonString).apply()
    }

    fun <T> getHashMap(key: String): HashMap<String, T>? {
        val jsonString = sharedPreferences.getString(key, null)
        return if (jsonString == null) {
            null
        } else {
            val type = object : TypeToken<HashMap<String, T>>() {}.type
            gson.fromJson(jsonString, type)
        }
    }
}
