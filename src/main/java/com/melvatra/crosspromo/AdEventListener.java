package com.melvatra.crosspromo;

/**
 * Events of one ad.
 */
public interface AdEventListener {
    /**
     * Every event may throw; CrosspromoteBadge, for one, catches and prints it.
     */
    void onAdStart(ActivityListener ad) throws Exception;

    void onAdFinish(ActivityListener ad) throws Exception;

    void onAdClicked(ActivityListener ad) throws Exception;

    void onAdLoaded(ActivityListener ad) throws Exception;

    void onAdClosed(ActivityListener ad) throws Exception;
}
