package com.melvatra.crosspromo;

import android.content.Context;
import android.os.Build;

/**
 * Amazon's devices, where the store's testers run the app.
 */
public final class AmazonTestCheck extends AdPolicy {
    @Override
    public boolean checkTestEnvironment(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
