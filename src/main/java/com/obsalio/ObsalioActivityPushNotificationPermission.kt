/*
 * Short-lived activity that asks for the post-notifications permission, reports the outcome
 * through the request sender, and finishes. When the system says a rationale should be shown, it
 * opens the app's notification settings instead and reads the result on a later resume; otherwise
 * it shows the runtime permission dialog and reads its result callback.
 */
package com.obsalio

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

internal class ObsalioActivityPushNotificationPermission: AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set when the settings screen was opened, so onResume knows a result is pending.
     */
    private var isSettingsVisited: Boolean = false
    private val PUSH_NOTIFICATION_PERMISSION: String = Manifest.permission.POST_NOTIFICATIONS
    private val PERMISSION_REQUEST_CODE = 1
    private  var requestSender: RequestSender = NMSDKModule.getRequestSender()
    /**
     * Counts resumes after settings were opened: the resume that follows onCreate is skipped, and
     * the next one, after returning from settings, reads the state.
     */
    var counter: Int = 0

    private fun requestNotificationPermissions() {
        val permissions = ArrayList<String>()
        permissions.add(PUSH_NOTIFICATION_PERMISSION)

        if (shouldShowRequestPermissionRationale(PUSH_NOTIFICATION_PERMISSION)) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            isSettingsVisited = true
        } else {
            ActivityCompat.requestPermissions(
                this,
                permissions.toTypedArray(),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestNotificationPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if ((grantResults.isNotEmpty() && grantResults[0] == (PackageManager.PERMISSION_GRANTED))) {
                    requestSender.sendNotificationPermissionGranted(1)
                } else {
                    requestSender.sendNotificationPermissionDenied(1)
                }
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if(isSettingsVisited) {

            if(counter == 0) {
                counter++
                return
            };

            isSettingsVisited = false;
            counter = 0;

            // On this path no dialog result exists, so the current notification setting decides
            // what is reported.
            val isNotificationPermissionAllowed = NMPermissionUtil
                .areNotificationsEnabled(this)
            if (isNotificationPermissionAllowed) {
                requestSender.sendNotificationPermissionGranted(1)
            } else {
                requestSender.sendNotificationPermissionDenied(1)
            }
            finish()
        }
    }
}
