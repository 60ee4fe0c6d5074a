package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Intent;

/**
 * Ad work of one activity, called from that activity's lifecycle.
 */
public interface ActivityDelegate {
    void init();

    void addListener(LifecycleListener listener);

    void onCreate();

    void onResume();

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onPause();

    void onDestroy();

    void loadRewardAd();

    void onPageSwiped();

    void disable();

    /**
     * The factory that this activity's ads are requested from, by request code.
     */
    AdFactory getAdFactory();

    void showBanner(Activity activity, int containerId);
}
