// Stand-in for the push/analytics SDK's push parser (com.obsalio.PushObjectParser), which is not
// served here. Builds an ObsalioPushObject from a push intent's extras under the keys below.
package com.obsalio;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;

public final class PushObjectParser {

    /** String: the push's id. */
    public static final String KEY_PUSH_ID = "key.push.id";
    /** String: the deep link the push opens, if any. */
    public static final String KEY_DEEP_LINK = "key.deep.link";
    /** String: free JSON the push carries for the app. */
    public static final String KEY_CUSTOM_JSON = "key.custom.json";
    /** String: JSON array of the push's buttons, each {"id": ..., "customJson": ...}. */
    public static final String KEY_INTERACTIVE_ACTIONS = "key.interactive.actions";
    /** String: JSON array of carousel items; present only for a carousel push. */
    public static final String KEY_CAROUSEL_OBJECTS = "key.carousel.objects";

    private static final Gson GSON = new Gson();

    private PushObjectParser() {
    }

    public static ObsalioPushObject parse(Bundle bundle) {
        ObsalioInteractiveAction[] actions = fromJson(bundle.getString(KEY_INTERACTIVE_ACTIONS), ObsalioInteractiveAction[].class);
        ObsalioCarouselObject[] carousel = fromJson(bundle.getString(KEY_CAROUSEL_OBJECTS), ObsalioCarouselObject[].class);
        return new ObsalioPushObject(
                bundle.getString(KEY_PUSH_ID, ""),
                bundle.getString(KEY_DEEP_LINK),
                bundle.getString(KEY_CUSTOM_JSON),
                new ObsalioPushStyle(carousel == null ? null : new ArrayList<>(Arrays.asList(carousel))),
                actions == null ? null : new ArrayList<>(Arrays.asList(actions)));
    }

    private static <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            NMSDKModule.getLogger().e("Push extra is not valid JSON: " + e.getMessage());
            return null;
        }
    }
}
