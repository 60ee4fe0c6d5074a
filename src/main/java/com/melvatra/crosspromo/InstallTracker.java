package com.melvatra.crosspromo;

import android.content.Context;

/**
 * Whether the install of a promoted app was recorded.
 */
public final class InstallTracker extends PreferenceHelper {
    private static final String KEY = "installed_promo";

    public static boolean isTracked(Context context) {
        // Any stored package counts, whichever it is.
        return getPrefs(context).contains(KEY);
    }

    static void track(Context context, String packageName) {
        // A later install overwrites the package stored before. apply() writes asynchronously.
        getPrefs(context).edit().putString(KEY, packageName).apply();
    }
}
