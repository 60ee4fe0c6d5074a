package com.melvatra.crosspromo;

import android.content.Context;

public abstract class TestDetector {
    /**
     * Subclasses answer both checks for the given context.
     */
    public abstract boolean isDebug(Context context);

    public abstract boolean isEnabled(Context context);
}
