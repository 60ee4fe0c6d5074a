package com.melvatra.crosspromo;

import android.content.Context;

/**
 * Records that the user went to rate the app, which unlocks the photos.
 */
public final class RatingTracker extends PreferenceHelper {
    static final String KEY = "rated";

    public static void onRated(Context context) {
        setBoolean(context, KEY, true);
        // Without this, Paginator keeps its cached state and the photos stay locked until the next
        // refresh.
        Paginator.refresh(context);
    }

    static boolean isRated(Context context) {
        return getPrefs(context).getBoolean(KEY, false);
    }
}
