// Stand-in for the cast service's CastMediaControlIntent (com.google.android.gms.cast), which is not
// served here: the media route category for a cast receiver application.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    private static final String CATEGORY_PREFIX = "com.google.android.gms.cast.CATEGORY_CAST/";

    private CastMediaControlIntent() {
    }

    public static String categoryForCast(String applicationId) {
        return CATEGORY_PREFIX + applicationId;
    }
}
