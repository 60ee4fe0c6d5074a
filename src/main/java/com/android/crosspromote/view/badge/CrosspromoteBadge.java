package com.android.crosspromote.view.badge;

import android.app.Activity;
import android.content.Context;

import com.melvatra.crosspromo.AdEventListener;
import com.melvatra.crosspromo.BadgeView;

/**
 * A badge that tells its ad listener when it is shown.
 */
public class CrosspromoteBadge implements BadgeView {
    private final Context context;
    private AdEventListener listener;

    public CrosspromoteBadge(Context context) {
        this.context = context;
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Being handed an activity counts as loaded. An exception from the listener, or a null
     * listener, is printed and swallowed.
     */
    @Override
    public void onActivity(Activity activity) {
        try {
            listener.onAdLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
