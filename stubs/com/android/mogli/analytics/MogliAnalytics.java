// Stand-in for the Mogli analytics service, which is not to be had: hands out a plain Analytics.
package com.android.mogli.analytics;

import android.content.Context;

public final class MogliAnalytics {
    public static Analytics getAnalytics(Context context) {
        return new Analytics();
    }
}
