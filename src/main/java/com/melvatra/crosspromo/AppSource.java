package com.melvatra.crosspromo;

import android.content.Context;

import com.android.crosspromote.model.App;

import java.util.List;

/**
 * The keys of the promoted apps, one after another, round and round.
 */
public class AppSource {
    private final List<App> apps;
    private int next;

    public AppSource(Context context) {
        apps = CrossPromoLoader.loadApps(context);
    }

    public String nextKey() {
        if (apps.isEmpty()) {
            return null;
        }
        // Example: with 3 apps, calls give apps 0, 1, 2, 0, 1 and so on.
        return apps.get(next++ % apps.size()).getPackageName();
    }
}
