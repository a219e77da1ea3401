/*
 * Checks which of the launcher entries defaultLogo, logo29october and logo10november the app
 * leaves enabled. One test closes the activity and compares each entry's enabled state with the
 * entry that today's date picks. The other switches entries with changeEnabledComponent and reads
 * back the result through state and launcherEntries.
 */
package com.velbelix.tv.media.shell

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import com.velbelix.media.R
import com.velbelix.tv.media.AppTest
import com.velbelix.tv.media.config.Config
import com.velbelix.tv.media.util.changeEnabledComponent
import com.velbelix.tv.media.util.defaultLogo
import com.velbelix.tv.media.util.logo10november
import com.velbelix.tv.media.util.logo29october
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar

/** The launcher icon of the day: MainActivity.onDestroy enables one launcher entry of the manifest. */
class SpecialDayIconTest : AppTest() {

    @Before
    fun quietStart() {
        Config.isShowedLocationDialog = true
    }

    /**
     * Gives the setting last made at run time for that component. A component never changed reads
     * as COMPONENT_ENABLED_STATE_DEFAULT, so the ENABLED and DISABLED checks need an explicit
     * setting on every entry.
     */
    private fun state(className: String) =
        app.packageManager.getComponentEnabledSetting(ComponentName(app, className))

    /**
     * Disabled activities are left out of this query, so a one-item list means exactly one
     * launcher entry is enabled.
     */
    private fun launcherEntries() = app.packageManager
        .queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
        .map { it.activityInfo.name }

    @Test
    fun afterTheActivityClosesTheEntryForTodayIsTheEnabledOne() {
        startApp()
        waitForText("KEŞFET")
        scenario.close()

        // The date cannot be set here (the code reads Calendar), so the day is the one the code reads.
        val today = Calendar.getInstance()
        val month = today.get(Calendar.MONTH)
        val day = today.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from zero, so it is compared with the Calendar constants rather
        // than with 10 or 11. On 10 November, for example, expected is logo10november and the
        // other two entries must read DISABLED.
        val expected = when {
            month == Calendar.OCTOBER && day == 29 -> logo29october
            month == Calendar.NOVEMBER && day == 10 -> logo10november
            else -> defaultLogo
        }
        for (entry in listOf(defaultLogo, logo29october, logo10november)) {
            val wanted = if (entry == expected) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            assertEquals(entry, wanted, state(entry))
        }
        assertEquals(listOf(expected), launcherEntries())
    }

    @Test
    fun eachDaysEntryIsALauncherEntryOfTheManifestAndTheOnlyOneLeft() {
        startApp()
        assertEquals(listOf(defaultLogo), launcherEntries())
        // The assertions show that the first argument of changeEnabledComponent becomes the only
        // launcher entry. The last call makes defaultLogo the entry again for the check after the
        // block.
        scenario.onActivity { activity ->
            changeEnabledComponent(logo29october, defaultLogo, logo10november, activity)
            assertEquals(listOf(logo29october), launcherEntries())
            assertEquals(R.drawable.logo29october, app.packageManager.getActivityInfo(ComponentName(app, logo29october), 0).icon)
            changeEnabledComponent(logo10november, logo29october, defaultLogo, activity)
            assertEquals(listOf(logo10november), launcherEntries())
            changeEnabledComponent(defaultLogo, logo29october, logo10november, activity)
        }
        assertEquals(listOf(defaultLogo), launcherEntries())
    }
}
