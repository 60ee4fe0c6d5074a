package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

/**
 * An ad provider: its nested factory classes are the ad formats it serves. AdProviderChain picks
 * the factory for a request code by the kind of factory it is.
 */
public abstract class AdHostBase {

    /**
     * One ad: it loads on start and reports to its listener.
     */
    public abstract static class CardBase implements ActivityListener {
        protected Context context;
        /**
         * Null until setListener is called.
         */
        protected AdEventListener listener;

        public CardBase(Context context) {
            this.context = context;
        }

        public void setListener(AdEventListener listener) {
            this.listener = listener;
        }

        public void create() {
        }

        public void start() {
        }

        /**
         * Showing an ad is handing it the activity to show in.
         */
        @Override
        public void onActivity(Activity activity) {
        }

        /**
         * Default false, and CardPresenterBase.isLoaded returns this, so a presenter that does not
         * override it never counts as loaded.
         */
        public boolean isCompleted() {
            return false;
        }

        public void onResume() {
        }

        public void onPause() {
        }

        public void destroy() {
        }
    }

    /**
     * An ad shown as a view inside the caller's layout.
     */
    public abstract static class CardItemBase extends CardBase {
        public CardItemBase(Context context) {
            super(context);
        }

        public abstract View createView();

        /**
         * Full width and content height unless a subclass overrides this.
         */
        public ViewGroup.LayoutParams createLayoutParams() {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract static class DetailCardBase extends CardBase {
        public DetailCardBase(Context context) {
            super(context);
        }
    }

    public abstract static class AdInstance extends CardBase {
        public AdInstance(Context context) {
            super(context);
        }

        public abstract void onClose();

        public abstract boolean canShow();
    }

    public abstract static class AdProvider implements ActivityListener {
        protected Context context;

        public AdProvider(Context context) {
            this.context = context;
        }

        public abstract void onRefresh();
    }

    /**
     * Builds one ad; the ad reports to the callback, or to the parent that it is part of.
     */
    public abstract static class CardFactoryBase {
        protected Context context;
        protected AdEventListener listener;
        protected int position;

        public CardFactoryBase(Context context) {
            this.context = context;
        }

        /**
         * setCallback and setParent write the same field, so whichever is called last wins.
         */
        public void setCallback(AdLoadCallback callback) {
            this.listener = callback;
        }

        public void setParent(AdEventListener parent) {
            this.listener = parent;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * PagedCardFactory answers this with its presenter; the other factories shown leave it
         * abstract.
         */
        public abstract ActivityListener buildResult();

        protected abstract String getKey();
    }

    /**
     * AdProviderChain builds each request by reflection through a constructor taking only a
     * Context. A concrete subclass must therefore be a static class declared directly in the
     * provider class.
     */
    public abstract static class AdRequest extends CardFactoryBase {
        /**
         * Set by AdProviderChain.createAd after construction, never by the constructor.
         */
        protected int requestCode;
        /** Set from the bool resource testing: the ad is a test ad. */
        protected boolean enabled;

        public AdRequest(Context context) {
            super(context);
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /** Full-screen ads. */
    public abstract static class BaseCardFactory extends AdRequest {
        public BaseCardFactory(Context context) {
            super(context);
        }

        /**
         * For a DetailCardFactory, createView goes to buildLayout, so the root is a
         * DetailCardBase.
         */
        public CardBase buildRoot() {
            return createView();
        }

        public abstract CardBase createView();
    }

    /**
     * Kept apart in AdProviderChain: codes 0, 1, 6, 10 and 11 take a BaseCardFactory that is not
     * one of these, and code 5 takes only these.
     */
    public abstract static class DetailCardFactory extends BaseCardFactory {
        public DetailCardFactory(Context context) {
            super(context);
        }

        public abstract DetailCardBase buildLayout();

        @Override
        public CardBase createView() {
            return buildLayout();
        }
    }

    /** Ads shown inside the caller's layout. */
    public abstract static class ItemCardFactory extends AdRequest {
        public ItemCardFactory(Context context) {
            super(context);
        }

        public abstract CardItemBase createView();

        /**
         * Each call builds a new view; nothing is kept.
         */
        public CardItemBase getView() {
            return createView();
        }
    }

    public abstract static class ListCardFactory extends AdRequest {
        public ListCardFactory(Context context) {
            super(context);
        }

        public abstract BadgeView createBadge();
    }

    /** Ads placed among the items of the caller's list. */
    public abstract static class RecyclerCardFactory extends AdRequest {
        /** The caller's adapter that the ads are placed in. */
        public RecyclerView.Adapter actualAdapter;

        public RecyclerCardFactory(Context context) {
            super(context);
        }

        public abstract ListAdapterBase createView();
    }

    /** Ads that page through offers and report to the page they are bound to. */
    public abstract static class PagedCardFactory extends AdRequest {
        protected AdConfig2 config;

        public PagedCardFactory(Context context) {
            super(context);
        }

        /**
         * config stays null until this is called, so bind before buildResult or create.
         */
        public void bind(AdConfig2 config) {
            this.config = config;
        }

        public abstract CardPresenterBase create();

        @Override
        public ActivityListener buildResult() {
            return create();
        }
    }

    /**
     * load and isLoaded are start and isCompleted under other names.
     */
    public abstract static class CardPresenterBase extends CardBase {
        protected final AdConfig2 config;

        public CardPresenterBase(Context context, AdConfig2 config) {
            super(context);
            this.config = config;
        }

        public void load() {
            start();
        }

        public boolean isLoaded() {
            return isCompleted();
        }
    }
}
