package com.melvatra.crosspromo;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugFlag {
    /**
     * True when the app is debuggable.
     */
    public static boolean isEnabled(Context context) {
        // FLAG_DEBUGGABLE follows the manifest's android:debuggable attribute, which debug builds
        // set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
