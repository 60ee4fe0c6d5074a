package com.melvatra.crosspromo;

/**
 * The page that a paged ad is bound to: the ad reports its actions and its activity's lifecycle.
 */
public interface AdConfig2 {
    /**
     * Reports that the ad started an action, with its url; onActionFinished reports that it ended.
     */
    void onActionStarted(int action, String url);

    void onActionFinished();

    void onActivityResumed(ActivityListener lifecycleListener) throws Exception;

    void onActivityPaused(ActivityListener lifecycleListener) throws Exception;

    void onActivityStopped(ActivityListener lifecycleListener) throws Exception;

    void onActivityStarted(ActivityListener lifecycleListener) throws Exception;

    void onActivityDestroyed(ActivityListener lifecycleListener) throws Exception;
}
