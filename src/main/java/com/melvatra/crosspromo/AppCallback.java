package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

/**
 * Receives one app once it becomes available.
 */
public interface AppCallback {
    void onAppAvailable(App app);
}
