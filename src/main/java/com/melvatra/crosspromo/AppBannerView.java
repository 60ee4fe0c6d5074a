package com.melvatra.crosspromo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.crosspromote.model.App;
import com.melvatra.crosspromo.AdHostBase.CardItemBase;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Banner that cycles through cross-promoted apps.
 */
public class AppBannerView extends CardItemBase implements Runnable, View.OnClickListener, AppLoadCallback {
    /**
     * Delay before the banner advances to the next queued app.
     */
    private static final int AUTO_REFRESH_MS = 8000;

    private BannerListener bannerListener;
    private View bannerView;
    private Queue<App> appQueue = new LinkedList<>();
    private App currentApp;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView iconView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the constructing thread, so the view must be created on a looper
     * thread.
     */
    private Handler handler = new Handler();
    private AppRepository repository;


    public AppBannerView(Context context) {
        super(context);
        repository = createRepository(context);
        appQueue.addAll(loadApps(context));
    }

    private View inflateBannerView() {
        bannerView = View.inflate(context, R.layout.app_banner_layout, null);
        titleView = bannerView.findViewById(R.id.tv_title);
        descriptionView = bannerView.findViewById(R.id.tv_description);
        iconView = bannerView.findViewById(R.id.tv_icon);
        return bannerView;
    }

    @Override
    public View createView() {
        bannerView = inflateBannerView();
        // Dropping any pending cycle first keeps repeated createView calls from running two
        // rotation loops.
        handler.removeCallbacks(this);
        handler.post(this);
        return bannerView;
    }

    private AppRepository createRepository(Context context) {
        AdConfig config = new AdConfig(context);

        AdStorage storage = new AdStorage(context);
        ChainedAdLoader loader = new ChainedAdLoader(config, storage);

        AdClock clock = new AdClock();
        return new AppRepository(context, loader, clock);
    }

    private List<App> loadApps(Context context) {
        return CrossPromoLoader.loadApps(context);
    }

    @Override
    public void run() {
        // Cycling only runs while the banner is attached; a detached view stops the loop until
        // onResume or createView posts again.
        if(bannerView != null && bannerView.getParent() != null) {
            // poll returns null on an empty queue, and that null is passed on as the app; it is not shown.
            App app = appQueue.poll();
            // Installed apps are dropped from the queue and the next one is tried at once.
            if(AppInstallChecker.isInstalled(context, app)) {
                handler.post(this);
            }else {
                new AppTask(repository, this).execute(app);
            }
        }
    }

    private void bindApp( App app ) {
        currentApp = app;
        titleView.setText(app.getTitle());
        iconView.setImageBitmap(app.getBitmap());
        descriptionView.setText(app.getShortDescription());
        bannerView.setOnClickListener(this);
        bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // currentApp is set only by bindApp, so a click before the first bind passes null here.
        AdLauncher.launch(context, currentApp.getPackageName());

        try {
            listener.onAdClicked(this);
        }catch(Exception e) {
            e.printStackTrace();
        }

        if(bannerListener != null) { bannerListener.onAppSelected(currentApp); }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void onAppLoaded(final App app) {
        if(app != null && app.isOnline()) {
            // return app to the list
           mainHandler.post(new Runnable() {
               @Override
               public void run() {
                   bindApp(app);
               }
           });
            // Re-queueing online apps at the tail makes the banner rotate through them; offline
            // apps leave the rotation.
            appQueue.offer(app);
        }

        // after 8 seconds change to the next app
        handler.removeCallbacks(this);
        handler.postDelayed(this, AUTO_REFRESH_MS);
    }

    @Override
    public void onAppFailed(App app) {
        handler.removeCallbacks(this);
        // After a failure the next attempt waits 10 seconds instead of 8.
        handler.postDelayed(this, 10000);
    }

    public void setListener(BannerListener bannerListener) { this.bannerListener = bannerListener; }
}
