package com.melvatra.crosspromo;

import android.app.Activity;

/**
 * Receives the Activity that an ad view or adapter is bound to.
 */
public interface ActivityListener
{
    void onActivity(Activity activity);

    default void show(Activity activity) { onActivity(activity); }
}
