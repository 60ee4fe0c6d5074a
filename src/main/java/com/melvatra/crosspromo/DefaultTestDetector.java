package com.melvatra.crosspromo;

import android.content.Context;

/**
 * Debug follows DebugFlag; test mode is always off.
 */
public final class DefaultTestDetector extends TestDetector {

    @Override
    public boolean isDebug(Context context) {
        return DebugFlag.isEnabled(context);
    }

    @Override
    public boolean isEnabled(Context context) {
        return false;
    }
}
