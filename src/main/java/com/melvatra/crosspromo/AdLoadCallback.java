package com.melvatra.crosspromo;

/**
 * An ad listener that ignores what it is not given; a closed ad is dismissed.
 */
public abstract class AdLoadCallback implements AdEventListener {
    @Override
    public void onAdStart(ActivityListener ad) throws Exception {
    }

    @Override
    public void onAdFinish(ActivityListener ad) throws Exception {
    }

    @Override
    public void onAdClicked(ActivityListener ad) throws Exception {
    }

    @Override
    public void onAdLoaded(ActivityListener ad) throws Exception {
    }

    /**
     * Closing goes to onAdDismissed, which throws no checked exception; overriding onAdClosed
     * skips it.
     */
    @Override
    public void onAdClosed(ActivityListener ad) throws Exception {
        onAdDismissed(ad);
    }

    public void onAdDismissed(ActivityListener ad) {
    }
}
