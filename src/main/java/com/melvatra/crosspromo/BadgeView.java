package com.melvatra.crosspromo;

/**
 * A small ad badge.
 */
public interface BadgeView extends ActivityListener {
    /**
     * CrosspromoteBadge reports onAdLoaded here when shown, so set this before onActivity.
     */
    void setAdListener(AdEventListener listener);
}
