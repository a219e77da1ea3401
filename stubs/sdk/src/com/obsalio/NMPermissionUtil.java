// Stand-in for the push/analytics SDK's permission helper (com.obsalio.NMPermissionUtil), which is
// not served here. Asks the system through androidx's NotificationManagerCompat.
package com.obsalio;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public final class NMPermissionUtil {

    private NMPermissionUtil() {
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
