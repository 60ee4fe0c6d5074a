package com.melvatra.crosspromo;

/**
 * Settings changes that the visible activity has to be rebuilt for.
 */
public final class Settings {
    /**
     * Static and not synchronized, so it is meant for the main thread only.
     */
    private static boolean recreatePending;

    /** A setting changed: the next resumed activity is rebuilt. */
    public static void requestRecreate() {
        recreatePending = true;
    }

    /** True once for each request. */
    public static boolean needsRecreate() {
        // Reading clears the flag. Two requests before a check still give only one true.
        boolean pending = recreatePending;
        recreatePending = false;
        return pending;
    }
}
