package com.velbelix.tv.media.util

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.velbelix.common.model.analytics.KMGEventActionType
import com.velbelix.common.util.Util

/**
 * Tells whether the app runs in a car (Android Auto's car UI mode), for the analytics action type
 * and Util's device type.
 */
object AutoUtils {

    fun init(context: Context) {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        Util.isAndroidAutoConnected = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    }

    val eventActionType: String
        get() = if (Util.isAndroidAutoConnected) KMGEventActionType.AUTO.key else KMGEventActionType.PHONE.key
}
