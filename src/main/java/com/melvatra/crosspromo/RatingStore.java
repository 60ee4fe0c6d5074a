package com.melvatra.crosspromo;

import android.content.Context;

/**
 * Whether the rating prompt was answered.
 */
public final class RatingStore extends PreferenceHelper {
    private static final String KEY = "rating_done";

    public static void markDone(Context context) {
        // This is separate from RatingTracker's "rated" key and has no effect on the unlock state.
        setBoolean(context, KEY, true);
    }

    public static boolean isDone(Context context) {
        return getPrefs(context).getBoolean(KEY, false);
    }
}
