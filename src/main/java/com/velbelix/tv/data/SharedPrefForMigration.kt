/*
 * Reads per-episode values from the default shared preferences, not SharedPrefManager's file; init
 * must run first.
 */
package com.velbelix.tv.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.velbelix.tv.domain.model.resp.podcast.Episode

object SharedPrefForMigration {

    private lateinit var defaultSharedPref: SharedPreferences

    fun init(context: Context) {
        defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getEpisodeOldStatus(episode: Episode): Long {
        // The key is "episode_" plus the id, and a missing entry yields 0.
        return defaultSharedPref.getLong(
            "episode_${episode.id}", 0
        )
    }

}
