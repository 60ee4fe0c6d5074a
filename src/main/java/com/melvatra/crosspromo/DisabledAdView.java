package com.melvatra.crosspromo;

import android.content.Context;

/**
 * An ad instance that never shows and has nothing to release on close.
 */
public class DisabledAdView extends AdHostBase.AdInstance {

    public DisabledAdView(Context context) {
        super(context);
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean canShow() {
        return false;
    }
}
