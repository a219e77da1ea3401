// Stand-in for the push/analytics SDK's push handler (com.obsalio.PushManager), which is not served
// here. What the SDK itself does with an opened or clicked push: records it in handledPushes,
// clears its notification when the id is known, and brings up the app's launcher activity. The
// app's callbacks are called by NMPushActionUtil, not here.
package com.obsalio;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {

    /** Every push opened or clicked, oldest first (null for a click whose push could not be parsed). */
    public final List<ObsalioPushObject> handledPushes = Collections.synchronizedList(new ArrayList<>());

    public void handlePushOpen(Context context, ObsalioPushObject pushObject) {
        handledPushes.add(pushObject);
        openApp(context);
    }

    public void handleCarouselPushOpen(Context context, ObsalioPushObject pushObject, int notificationId, int position) {
        handledPushes.add(pushObject);
        NotificationManagerCompat.from(context).cancel(notificationId);
        openApp(context);
    }

    public void handlePushButtonClick(Context context, ObsalioPushObject pushObject,
                                      ObsalioInteractiveAction action, int notificationId) {
        handledPushes.add(pushObject);
        NotificationManagerCompat.from(context).cancel(notificationId);
        openApp(context);
    }

    private void openApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
