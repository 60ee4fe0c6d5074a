package com.melvatra.crosspromo;

import android.content.Context;

import com.android.crosspromote.model.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads promoted apps through the loader and keeps each one for an hour, by the clock.
 */
public class AppRepository {
    /**
     * 3600 * 1000 = 3,600,000 ms, one hour.
     */
    private static final long KEEP_MS = 3600 * 1000;

    private final Context context;
    private final AppLoader loader;
    private final AdClock clock;
    private final Map<String, App> apps = new HashMap<>();
    private final Map<String, Long> loadedAt = new HashMap<>();

    public AppRepository(Context context, AppLoader loader, AdClock clock) {
        this.context = context;
        this.loader = loader;
        this.clock = clock;
    }

    /**
     * The app as the loader makes it; one that fails to load is not shown.
     */
    public App load(App app) {
        try {
            return loader.process(app);
        } catch (Exception e) {
            // A null app is returned as null.
            if (app != null) {
                app.setOnline(false);
            }
            return app;
        }
    }

    /**
     * The promoted app with that package, loaded; null when there is none.
     */
    public synchronized App getApp(String key) {
        Long at = loadedAt.get(key);
        // Served from memory for under an hour: loaded at t, a call at t + 3,599,999 hits, and one
        // at t + 3,600,000 reloads.
        if (at != null && clock.now() - at < KEEP_MS) {
            return apps.get(key);
        }
        // A miss rereads the whole list, and the first app with that key wins. An app that failed
        // to load is kept for the hour like a good one.
        for (App app : CrossPromoLoader.loadApps(context)) {
            if (app.getPackageName().equals(key)) {
                App loaded = load(app);
                apps.put(key, loaded);
                loadedAt.put(key, clock.now());
                return loaded;
            }
        }
        return null;
    }
}
