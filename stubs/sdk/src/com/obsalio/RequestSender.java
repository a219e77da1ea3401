// Stand-in for the push/analytics SDK's request sender (com.obsalio.RequestSender), which is not
// served here. There is no SDK server, so what would be sent is recorded: events (and their Gson
// form) in Obsalio.sentEvents / Obsalio.sentEventsJson, permission answers in
// notificationPermissionReports.
package com.obsalio;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestSender {

    /** "granted <source>" or "denied <source>" for each notification permission answer, oldest first. */
    public final List<String> notificationPermissionReports = Collections.synchronizedList(new ArrayList<>());

    /** The serialise rule: only fields carrying @SerializedName go into an event. */
    private final Gson ruleGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(SerializedName.class) == null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private final Gson plainGson = new Gson();

    public void sendEvent(ObsalioEvent event) {
        ObsalioConfiguration config = Obsalio.configuration;
        Gson gson = config != null && config.disableSerializeRule ? plainGson : ruleGson;
        String json = gson.toJson(event);
        synchronized (Obsalio.sentEvents) {
            Obsalio.sentEvents.add(event);
            Obsalio.sentEventsJson.add(json);
        }
        NMSDKModule.getLogger().d("Event " + event.eventCode() + " " + json);
    }

    public void sendNotificationPermissionGranted(int source) {
        notificationPermissionReports.add("granted " + source);
    }

    public void sendNotificationPermissionDenied(int source) {
        notificationPermissionReports.add("denied " + source);
    }
}
