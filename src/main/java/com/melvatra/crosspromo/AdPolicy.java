package com.melvatra.crosspromo;

import android.content.Context;

/**
 * One way of telling a test environment, where no real ads are to load. Each subclass answers the
 * checks it knows; a check that fails counts as a test environment.
 */
public abstract class AdPolicy {
    public boolean isResourceZero(Context context) {
        return false;
    }

    public boolean isEnabledFalse(Context context) {
        return false;
    }

    public boolean isNotMarked(Context context) throws Exception {
        return false;
    }

    public boolean isSupported(Context context) {
        return true;
    }

    /**
     * Any one check being true makes a test environment, and evaluation stops at the first true.
     */
    public boolean checkTestEnvironment(Context context) throws Exception {
        return isResourceZero(context) || isEnabledFalse(context) || isNotMarked(context);
    }

    /**
     * An unsupported policy never reports a test environment; an exception from any check counts
     * as one.
     */
    public boolean isTestEnvironment(Context context) {
        try {
            return isSupported(context) && checkTestEnvironment(context);
        } catch (Exception e) {
            return true;
        }
    }
}
