package com.melvatra.crosspromo;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.crosspromote.model.App;

/**
 * Which promoted apps may be shown: an app with its title and icon, shown fewer than MAX_SHOWN
 * times.
 */
public class AdConfig {
    static final int MAX_SHOWN = 50;

    /**
     * One count per package name, in private preferences; a missing key counts as 0.
     */
    private final SharedPreferences prefs;

    public AdConfig(Context context) {
        prefs = context.getSharedPreferences("crosspromo", Context.MODE_PRIVATE);
    }

    public App resolve(App app) {
        app.setOnline(isEnabled(app));
        return app;
    }

    public boolean isEnabled(App app) {
        return app.getTitle() != null && app.getBitmap() != null
                && prefs.getInt(app.getPackageName(), 0) < MAX_SHOWN;
    }

    /**
     * Adds one to the package's count. At 50 (MAX_SHOWN) isEnabled turns false, and nothing here
     * lowers the count again.
     */
    public void markShown(App app) {
        prefs.edit().putInt(app.getPackageName(), prefs.getInt(app.getPackageName(), 0) + 1).apply();
    }
}
