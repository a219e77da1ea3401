/*
 * Switches which of the app's three launcher entry components is enabled, choosing one through
 * DateUtils checks and disabling the other two. specialDayCondition picks the target,
 * changeEnabledComponent applies one enable and two disables, and setComponentEnabledState makes
 * each PackageManager call. Every branch passes all three class names, so one component remains
 * enabled once all calls succeed.
 */
package com.velbelix.tv.media.util

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager

const val defaultLogo =
    "com.velbelix.tv.media.presentation.screen.MainActivity"
const val logo29october =
    "com.velbelix.tv.media.presentation.screen.MainActivityAlias29october"
const val logo10november =
    "com.velbelix.tv.media.presentation.screen.MainActivityAlias10november"

 fun specialDayCondition(
     activity: Activity
) {
    // The first check wins if both are true; otherwise the default branch restores defaultLogo,
    // undoing any earlier switch.
    when {
        DateUtils.isToday29October() -> {
            changeEnabledComponent(
                enabled = logo29october,
                disabled = defaultLogo,
                disabledSecond = logo10november,
                mainActivity = activity
            )
        }
        DateUtils.isToday10November() -> {
            changeEnabledComponent(
                enabled = logo10november,
                disabled = logo29october,
                disabledSecond = defaultLogo,
                mainActivity = activity
            )
        }
        else -> {
            changeEnabledComponent(
                enabled = defaultLogo,
                disabled = logo29october,
                disabledSecond = logo10november,
                mainActivity = activity
            )
        }
    }

}

fun changeEnabledComponent(
    enabled: String,
    disabled: String,
    disabledSecond: String,
    mainActivity: Activity
) {
    // The target is enabled before the others are disabled, so the app never has all three
    // disabled between calls.
    setComponentEnabledState(
        mainActivity = mainActivity,
        className = enabled,
        state = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    )
    setComponentEnabledState(
        mainActivity = mainActivity,
        className = disabled,
        state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    )
    setComponentEnabledState(
        mainActivity = mainActivity,
        className = disabledSecond,
        state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    )
}

fun setComponentEnabledState(
    mainActivity: Activity,
    className: String,
    state: Int
) {
    // DONT_KILL_APP keeps the running process alive during the change, and ComponentName resolves
    // className within this activity's package.
    mainActivity.packageManager.setComponentEnabledSetting(
        ComponentName(mainActivity, className),
        state, PackageManager.DONT_KILL_APP
    )
}
