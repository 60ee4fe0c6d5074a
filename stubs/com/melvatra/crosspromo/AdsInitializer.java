// Stand-in for the start-up of the ad network SDKs, which are not to be had: marks the stand-in
// network (StandInAdNetwork) as started, and its ads load only after that.
package com.melvatra.crosspromo;

import android.content.Context;

public final class AdsInitializer {
    private static Context started;

    public static void init(Context context) {
        started = context.getApplicationContext();
    }

    static boolean isStarted() {
        return started != null;
    }
}
