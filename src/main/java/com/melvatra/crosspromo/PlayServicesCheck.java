package com.melvatra.crosspromo;

import android.content.Context;

public final class PlayServicesCheck extends AdPolicy {
    @Override
    public boolean isResourceZero(Context context)
    {
        return isAvailable(context);
    }

    @Override
    public boolean isEnabledFalse(Context context)
    {
        return false;
    }

    @Override
    public boolean isNotMarked(Context context)
    {
        return isAvailable(context);
    }

    private boolean isAvailable(Context context) {
        // Any nonzero status from AvailabilityChecker counts as available here.
        return 0 != AvailabilityChecker.checkAvailability(context);
    }
}
