// Stand-in for the ad networks behind ProviderFactory, which are not to be had. It serves the
// formats that the cross-promotion lacks: a full-screen card (request codes 0 and 6), a detail card
// (code 5) and a paged card (code 7). Its ads load at once once AdsInitializer has started it;
// a card shows as a dialog whose closing reports the ad closed. The paged card shows once loaded,
// passes its page's lifecycle to the AdConfig2 it is bound to and reports its offer's opening as an
// action, which finishes on the page's next resume.
package com.melvatra.crosspromo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAdNetwork extends AdHostBase {

    public static class FullScreenFactory extends BaseCardFactory {
        public FullScreenFactory(Context context) {
            super(context);
        }

        @Override
        public CardBase createView() {
            return new Card(context, listener, enabled);
        }

        @Override
        public ActivityListener buildResult() {
            return createView();
        }

        @Override
        protected String getKey() {
            return "fullscreen";
        }
    }

    public static class DetailFactory extends DetailCardFactory {
        public DetailFactory(Context context) {
            super(context);
        }

        @Override
        public DetailCardBase buildLayout() {
            return new Card(context, listener, enabled);
        }

        @Override
        public ActivityListener buildResult() {
            return buildLayout();
        }

        @Override
        protected String getKey() {
            return "detail";
        }
    }

    public static class PagedFactory extends PagedCardFactory {
        public PagedFactory(Context context) {
            super(context);
        }

        @Override
        public CardPresenterBase create() {
            return new PagedCard(context, config);
        }

        @Override
        protected String getKey() {
            return "paged";
        }
    }

    static class Card extends DetailCardBase {
        private final boolean testAd;
        private boolean loaded;
        private Dialog dialog;

        Card(Context context, AdEventListener listener, boolean testAd) {
            super(context);
            this.listener = listener;
            this.testAd = testAd;
        }

        @Override
        public void start() {
            if (!AdsInitializer.isStarted()) {
                return;
            }
            loaded = true;
            report("loaded");
        }

        @Override
        public boolean isCompleted() {
            return loaded;
        }

        @Override
        public void onActivity(Activity activity) {
            dialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(activity);
            text.setText(testAd ? "Test ad" : "Ad");
            layout.addView(text);
            Button close = new Button(activity);
            close.setText(R.string.ad_close);
            close.setOnClickListener(v -> dialog.dismiss());
            layout.addView(close);
            dialog.setContentView(layout);
            dialog.setOnDismissListener((DialogInterface d) -> report("closed"));
            dialog.show();
            report("start");
        }

        @Override
        public void destroy() {
            if (dialog != null) {
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        }

        private void report(String event) {
            if (listener == null) {
                return;
            }
            try {
                switch (event) {
                    case "loaded": listener.onAdLoaded(this); break;
                    case "start": listener.onAdStart(this); break;
                    default: listener.onAdClosed(this); listener.onAdFinish(this); break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class PagedCard extends CardPresenterBase implements Application.ActivityLifecycleCallbacks {
        static final int ACTION_OPEN = 0;
        static final String OFFER = "https://example.com/offer";
        private boolean loaded;
        private boolean acting;
        private Dialog dialog;

        PagedCard(Context context, AdConfig2 config) {
            super(context, config);
        }

        @Override
        public void start() {
            if (!AdsInitializer.isStarted() || loaded) {
                return;
            }
            loaded = true;
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            dialog = new Dialog(context);
            dialog.setTitle("Ad");
            Button offer = new Button(context);
            offer.setText(R.string.ad_offer);
            offer.setOnClickListener(v -> {
                dialog.dismiss();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OFFER)));
                acting = true;
                config.onActionStarted(ACTION_OPEN, OFFER);
            });
            dialog.setContentView(offer);
            dialog.show();
        }

        @Override
        public boolean isCompleted() {
            return loaded;
        }

        @Override
        public void destroy() {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            forward(activity, 0);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            forward(activity, 1);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            forward(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            forward(activity, 3);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            forward(activity, 4);
            if (activity == config) {
                destroy();
            }
        }

        private void forward(Activity activity, int event) {
            if (activity != config) {
                return;
            }
            try {
                switch (event) {
                    case 0: config.onActivityStarted(this); break;
                    case 1:
                        config.onActivityResumed(this);
                        if (acting) {
                            acting = false;
                            config.onActionFinished();
                        }
                        break;
                    case 2: config.onActivityPaused(this); break;
                    case 3: config.onActivityStopped(this); break;
                    default: config.onActivityDestroyed(this); break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
