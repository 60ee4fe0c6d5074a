package com.melvatra.crosspromo;

import android.content.Context;

public interface AdFactory {
    /**
     * requestCode picks the ad format; AdProviderChain maps each code to a provider.
     */
    AdHostBase.AdRequest createAd(Context context, int requestCode) throws Exception;
}
