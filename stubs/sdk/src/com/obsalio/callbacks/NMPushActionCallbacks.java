// Stand-in for the push/analytics SDK's push callback interface
// (com.obsalio.callbacks.NMPushActionCallbacks), which is not served here. The app registers one
// through ObsalioConfiguration; NMPushActionUtil calls it for push intents.
package com.obsalio.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.obsalio.ObsalioCarouselObject;
import com.obsalio.ObsalioPushObject;

public interface NMPushActionCallbacks {
    void onPushReceive(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushOpen(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject pushObject);

    void onCarouselObjectSelected(Context context, Bundle bundle, ObsalioPushObject pushObject, int position,
                                  ObsalioCarouselObject carouselObject);

    void onPushRegister(Context context, String senderId, String token);
}
