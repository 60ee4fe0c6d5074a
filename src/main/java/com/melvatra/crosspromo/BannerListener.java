package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

/**
 * Callbacks for the app banner.
 */
public interface BannerListener {
    /**
     * Called when the banner becomes visible.
     */
    void onBannerShown();
    /**
     * Called after the user taps the banner for an app.
     */
    void onAppSelected(App selectedApp);
}
