package com.melvatra.crosspromo;

import android.content.Context;

/**
 * A debuggable build.
 */
public final class DebugBuildCheck extends AdPolicy {
    @Override
    public boolean checkTestEnvironment(Context context) {
        // True for debuggable builds.
        return DebugFlag.isEnabled(context);
    }
}
