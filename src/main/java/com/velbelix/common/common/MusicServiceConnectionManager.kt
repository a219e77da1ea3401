/*
 * Keeps one process-wide manager, created lazily, whose connection is set by init.
 */
package com.velbelix.common.common

import android.content.ComponentName
import android.content.Context

class MusicServiceConnectionManager private constructor() {
    companion object {
        @Volatile
        private var INSTANCE: MusicServiceConnectionManager? = null

        val instance: MusicServiceConnectionManager
            get() = INSTANCE ?: synchronized(this) {
                INSTANCE ?: MusicServiceConnectionManager().also { INSTANCE = it }
            }
    }

    /**
     * Reading this before init throws UninitializedPropertyAccessException; each init replaces it.
     */
    lateinit var connection: MusicServiceConnection

    fun init(context: Context, serviceComponent: ComponentName) {
        connection = MusicServiceConnection(context, serviceComponent)
    }
}
