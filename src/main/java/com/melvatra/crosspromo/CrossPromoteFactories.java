package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Context;

import com.android.crosspromote.view.badge.CrosspromoteBadge;

/**
 * Factories for each ad format. Each one passes its listener to the view it builds and returns
 * that view from buildResult.
 */
public class CrossPromoteFactories extends AdHostBase
{
    public static class InterstitialFactory extends ItemCardFactory
    {
        public InterstitialFactory(Context context)
        {
            super(context);
        }

        @Override
        protected String getKey()
        {
            // No key is used for this format.
            return null;
        }

        @Override
        public CardItemBase createView()
        {
            // A new view is created on each call, and the listener is the one set at that moment.
            AppBannerView interstitialAdView = new AppBannerView(context);
            interstitialAdView.setListener(listener);
            return interstitialAdView;
        }

        @Override
        public ActivityListener buildResult()
        {
            return createView();
        }
    }

    public static class BadgeFactory extends ListCardFactory
    {
        protected BadgeFactory(Context context)
        {
            super(context);
        }

        @Override
        protected String getKey()
        {
            return null;
        }

        @Override
        public BadgeView createBadge()
        {
            // The badge gets the listener through setAdListener, not setListener.
            CrosspromoteBadge badge = new CrosspromoteBadge(context);
            badge.setAdListener(listener);
            return badge;
        }

        @Override
        public ActivityListener buildResult()
        {
            return createBadge();
        }
    }

    public static class BannerFactory extends BaseCardFactory
    {
        public BannerFactory(Context context)
        {
            super(context);
        }

        @Override
        public AdInstance createView()
        {
            AdInstance bannerAdView = new DisabledAdView(context);
            bannerAdView.setListener(listener);
            return bannerAdView;
        }

        @Override
        public ActivityListener buildResult()
        {
            return createView();
        }

        @Override
        protected String getKey() {
            return null;
        }
    }

    public static class NativeFactory extends RecyclerCardFactory
    {
        public NativeFactory(Context context)
        {
            super(context);
        }

        @Override
        protected String getKey()
        {
            return null;
        }

        @Override public ListAdapterBase createView()
        {
            // The context must be an Activity, or this cast throws ClassCastException.
            ShuffleAdapter adapter = new ShuffleAdapter(actualAdapter, (Activity) context);
            adapter.setListener(listener);
            return adapter;
        }

        @Override
        public ActivityListener buildResult()
        {
            return createView();
        }
    }
}
