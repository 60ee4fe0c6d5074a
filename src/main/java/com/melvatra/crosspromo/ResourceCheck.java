package com.melvatra.crosspromo;

import android.content.Context;

/**
 * A policy whose first check depends on a configured integer resource.
 */
public final class ResourceCheck extends AdPolicy
{
    @Override
    public boolean isResourceZero(Context context)
    {
        // The check is true only when the configured value is exactly 0.
        return 0 == context.getResources().getInteger(R.integer.si3);
    }

    @Override
    public boolean isEnabledFalse(Context context)
    {
        return false;
    }
}
