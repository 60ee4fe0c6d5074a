package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.melvatra.crosspromo.AdHostBase.CardBase;
import com.melvatra.crosspromo.AdHostBase.CardFactoryBase;
import com.melvatra.crosspromo.AdHostBase.CardItemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives ad loading and display for one activity, following that activity's lifecycle callbacks.
 */
public final class AdActivityController implements ActivityDelegate {
    private CardBase primaryAd;
    private CardBase interstitialAd;
    private CardBase rewardAd;
    private AdFactory adFactory;
    private Activity activity;
    private CardItemBase bannerAd;

    private List<LifecycleListener> listeners = new ArrayList<>(2);
    private boolean finishing = false;
    private boolean rewardShown = false;

    public AdActivityController(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;

        // The factory class may be absent at runtime; adFactory then stays null and later loads
        // fail inside their own try blocks.
        try {
            adFactory = new AdProviderChain();
        }catch(NoClassDefFoundError e) {
        }

        // Extras of the launching intent are dispatched here, and onCreate dispatches them a
        // second time.
        onNewIntent(activity.getIntent());
    }

    @Override
    public void init() {
        new CounterTracker(activity).recordSession();
    }

    @Override
    public void onPageSwiped() {
        loadRewardAd();
    }

    @Override
    public void disable() {
        finishing = true;
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onCreate() {
        // This may finish the activity, but the finishing flag is never set here, so the loads
        // below still run.
        checkFinish();

        try {
            // A disabled controller leaves the notification alarm that the activity cancelled.
            if (!finishing) {
                NotificationScheduler.schedule(this.activity);
            }
        }catch (NoClassDefFoundError err) {
        }

        Intent startIntent = this.activity.getIntent();
        handleExtras(startIntent.getExtras());

        // The open is counted before the daily limit is checked, so this open counts toward the
        // limit.
        new CounterTracker(activity).recordAppOpen();

        if(!finishing && !new CounterTracker(activity.getApplicationContext()).isDailyLimitReached()) {
            loadBanner();
            loadInterstitial();
        }
    }

    @Override
    public void onResume() {
        if(primaryAd != null && !finishing) {
            primaryAd.onResume();
        }
        if(interstitialAd != null && !finishing) {
            interstitialAd.onResume();
        }
        if(rewardAd != null && !finishing) {
            rewardAd.onResume();
        }
        if(bannerAd != null) {
            bannerAd.onResume();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleExtras(intent.getExtras());
    }

    @Override
    public void onBackPressed() {
        // A disabled controller shows no interstitial on back.
        if (finishing) {
            activity.finish();
            return;
        }

        // the interstitial is shown on back press only when enabled by the resource
        Resources resource = activity.getResources();
        // Any positive value of this resource enables the back-press interstitial.
        if(resource.getInteger(R.integer.si1) > 0) {
            if(interstitialAd != null) {
                try {
                    // Shown only once loaded; otherwise, or on any error, back press just closes
                    // the activity.
                    if (interstitialAd.isCompleted()) {
                        if (activity != null && !activity.isFinishing()) {
                            interstitialAd.show(activity);
                        }else{
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                } catch (Exception e) {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }else {
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        if(primaryAd != null) {
            primaryAd.onPause();
        }
        if(interstitialAd != null) {
            interstitialAd.onPause();
        }
        if(rewardAd != null) {
            rewardAd.onPause();
        }
        if(bannerAd != null) {
            bannerAd.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // bannerAd is paused but never destroyed here.
        if(primaryAd != null) {
            primaryAd.destroy();
        }
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        if(rewardAd != null) {
            rewardAd.destroy();
        }
    }

    private void dispatchEvent(Enum eventType) {
        for(LifecycleListener listener : listeners) {
            if(listener != null) {
                listener.onEvent(eventType);
            }
        }
    }

    private void handleExtras(Bundle extra) {
        if(extra != null) {
            if(extra.containsKey("rci")) {
                int eventValue = extra.getInt("rci");
                // The "rci" extra is an int mapped to an event type and passed to every listener.
                Enum eventType = EventType.fromValue(eventValue);
                dispatchEvent(eventType);
            }
        }
    }

    private void loadInterstitial() {
        if(finishing) { return; }

        try {
            int index = 0;

            // Index 0 selects the interstitial ad.
            CardFactoryBase factory = adFactory.createAd(this.activity, index);
            factory.setCallback(new AdLoadCallback() {
                @Override
                public void onAdDismissed(ActivityListener ad) {
                    if(activity != null) {
                        activity.finish();
                    }
                }
            });

            interstitialAd = (CardBase) factory.buildResult();
            interstitialAd.create();
            interstitialAd.start();
        }catch (Exception e) {
        }
    }

    private void loadBanner() {
        if(finishing) { return; }

        try {
            // Index 5 selects this ad; it is shown as soon as it loads, unless the activity is
            // finishing.
            int index = 5;
            CardFactoryBase factory = adFactory.createAd(this.activity, index);
            assert factory != null;

            factory.setCallback(new AdLoadCallback() {
                @Override
                public void onAdLoaded(ActivityListener ad) throws Exception {
                    if (ad != null) {
                        if (activity != null && !activity.isFinishing()) {
                            ad.show(activity);
                        }
                    }
                }
            });

            factory.setPosition(5);
            primaryAd = (CardBase)factory.buildResult();
            primaryAd.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadRewardAd() {
        if(finishing) { return; }

        try {
            // Reset so each call shows at most one ad, even if the load callback fires more than
            // once.
            rewardShown = false;

            // Index 6 selects the reward ad.
            int index = 6;
            CardFactoryBase factory = adFactory.createAd(this.activity, index);

            factory.setCallback(new AdLoadCallback() {
                @Override
                public void onAdLoaded(ActivityListener ad) throws Exception {
                    if  (ad != null && activity != null && !activity.isFinishing()) {
                        if (!rewardShown) {
                            ad.show(activity);
                            rewardShown = true;
                        }
                    }
                }
            });

            if(rewardAd != null) {
                rewardAd.destroy();
            }
            rewardAd = (CardBase)factory.buildResult();
            rewardAd.start();
        } catch (Exception e) {
        }
    }

    @Override
    public AdFactory getAdFactory() {
        return adFactory;
    }

    private void checkFinish() {
        try {
            if (this.activity != null && new FinishChecker().shouldFinish(this.activity)) {
                this.activity.finish();
            }
        } catch (Exception e) {
            if (this.activity != null) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void showBanner(Activity activity, int containerId) {
        showBannerIn(activity, containerId, false);
    }

    public void showBannerIn(final Activity activity, int containerId, boolean addAsFirst) {
        try {
            // The container must be a RelativeLayout; any other type throws and no banner is
            // added.
            RelativeLayout master = activity.findViewById(containerId);
            // Index 2 selects the inline banner.
            CardFactoryBase factory = getAdFactory().createAd(activity, 2);

            factory.setCallback(new AdLoadCallback() {
                @Override
                public void onAdLoaded(ActivityListener ad) throws Exception {
                    ad.show(activity);
                }
            });

            bannerAd = (CardItemBase) factory.buildResult();
            // Existing children are cleared so repeated calls leave one banner.
            master.removeAllViews();
            // add first if flag set
            int index = addAsFirst ? 0 : -1;
            master.addView(bannerAd.createView(), index, bannerAd.createLayoutParams());
        }catch(Exception e) {
        }
    }
}
