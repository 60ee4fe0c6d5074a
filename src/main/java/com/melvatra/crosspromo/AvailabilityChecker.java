package com.melvatra.crosspromo;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AvailabilityChecker {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    /**
     * Play services' status: 0 when they are installed, SERVICE_MISSING when not.
     */
    public static int checkAvailability(Context context) {
        // Only checks that the package is installed, not its version or whether it is enabled.
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
