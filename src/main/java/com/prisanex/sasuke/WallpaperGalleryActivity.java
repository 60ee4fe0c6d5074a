/*
 * Runs a swipeable photo gallery whose pages may be locked, with ads and rating prompts around it.
 * onCreateContent builds everything in order: the views, the photo id list, a Paginator sized from
 * resources, the banner, the pager adapter and the paged ad. The unlock button opens the current
 * photo only when its page is unlocked; otherwise it shows an info dialog. Rating confirmations
 * and action callbacks set reloadPending, and the next resume then calls reloadPhotos to refresh
 * the unlock state and reload the current page. A one-time guide dialog is gated by the
 * GUIDE_HINT_SHOWN preference.
 */
package com.prisanex.sasuke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melvatra.crosspromo.ActivityListener;
import com.melvatra.crosspromo.AdConfig2;
import com.melvatra.crosspromo.AdFactory;
import com.melvatra.crosspromo.AdLauncher;
import com.melvatra.crosspromo.ActivityDelegate;
import com.melvatra.crosspromo.BaseActivity;
import com.melvatra.crosspromo.AdHostBase;
import com.melvatra.crosspromo.GuideActivity;
import com.melvatra.crosspromo.NotificationScheduler;
import com.melvatra.crosspromo.Paginator;
import com.melvatra.crosspromo.PhotoCatalog;
import com.melvatra.crosspromo.PhotoLoader;
import com.melvatra.crosspromo.PhotoOpener;
import com.melvatra.crosspromo.PreferenceHelper;
import com.melvatra.crosspromo.PromoPagerAdapter;
import com.melvatra.crosspromo.RatingTracker;
import com.melvatra.crosspromo.UnlockListener;

import java.util.List;

public class WallpaperGalleryActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        AdConfig2,
        UnlockListener{
    private ViewPager viewPager;
    private Button unlockButton;
    private TextView pageIndicator;
    private PromoPagerAdapter pagerAdapter;
    /**
     * Photo ids from PhotoCatalog; their count is the denominator in the page indicator and sets
     * the halfway point in onPageSelected.
     */
    List<Integer> photoIds;
    /**
     * Restored from the "loaded" key of the saved state when that key is present; otherwise it
     * stays false.
     */
    private boolean wasLoaded;
    private Paginator<Integer> pageController;
    private int pageSize;
    /**
     * Created once by loadAd and reused afterwards; it stays null when ads are off or creation
     * throws.
     */
    private AdHostBase.CardPresenterBase adLoader;
    /**
     * Set by the rating confirmation and by onActionStarted, and cleared only by onActionFinished;
     * while it is true, each resume reloads the photos.
     */
    private boolean reloadPending;

    @Override
    public void onCreateContent(Bundle savedInstanceState, ActivityDelegate adViewController) {
        setContentView(R.layout.adview);
        presenter.init();
        if (savedInstanceState != null && savedInstanceState.containsKey("loaded")) {
            wasLoaded = savedInstanceState.getBoolean("loaded");
        }
        // Views must be bound before setupPager, which writes to the pager and the indicator.
        bindViews();
        photoIds = PhotoCatalog.getPhotoIds();
        if(!Paginator.hasAds(this)){
            NotificationScheduler.cancel(this);
        }
        // When Paginator reports the content unlocked, the ad view controller is disabled before
        // the banner request below.
        if(Paginator.isUnlocked(this)){
          adViewController.disable();
        }
        pageSize = getResources().getInteger(R.integer.page_size);
        pageController = new Paginator<>(this);
        pageController.setPageSize(pageSize);
        // The paginator must exist before reloadPhotos runs, because that method asks it for the
        // current page.
        pageController.setItems(photoIds).apply();
        adViewController.showBanner(this, R.id.adview_adrlayout);
        setupPager();
        loadAd();

        // Shown on each creation until either button of the guide dialog records the hint as
        // shown.
        if(!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("GUIDE_HINT_SHOWN", false)){
            showGuideDialog(this);
        }
    }
    /* Bindings */

    private void bindViews() {
        viewPager = findViewById(R.id.adview_viewPager);
        unlockButton = findViewById(R.id.adview_rate);
        pageIndicator = findViewById(R.id.adview_page_indicator);
        unlockButton.setOnClickListener(this);
    }

    private void setupPager() {
        pagerAdapter = new PromoPagerAdapter(this, viewPager, Paginator.getUnlockState(this), photoIds);
        pagerAdapter.setListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        // The indicator is one-based: index 0 of 12 photos reads "1/12".
        pageIndicator.setText((pagerAdapter.getCurrentIndex() + 1) + "/" + photoIds.size());
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageIndicator.setText((position + 1) + "/" + photoIds.size());
        // Reports a swipe when the halfway page is reached, using integer division: with 9 photos
        // that is position 4.
        if(photoIds.size()/2 == position){
            presenter.onPageSwiped();
        }
        // Also reports once, on the first selection in this activity instance; statsSent is not
        // saved across recreation.
        if(!statsSent){
            presenter.onPageSwiped();
            statsSent = true;
        }
    }

    private boolean statsSent = false;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // A RelativeLayout click opens the rate-to-unlock prompt; confirming launches rating,
        // records it and sets reloadPending so the next resume reloads the photos.
        if(v instanceof RelativeLayout){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Unlock new Photos")
                    .setContentText("Just leave a good feedback.")
                    .setCancelText("No =(")
                    .setConfirmText("Yes =)")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            AdLauncher.launchRating(getApplicationContext());
                            RatingTracker.onRated(getApplicationContext());
                            reloadPending = true;
                            sDialog.cancel();
                        }
                    })
                    .show();
        }else if (v.equals(unlockButton)) {
            if (!checkUnlock(pagerAdapter.isCurrentLocked())) {
                boolean isDeepLink = isDeepLinkIntent();
                int currentPhoto = pagerAdapter.getCurrentPhoto();
                if (!isDeepLink) {
                    PhotoOpener.open(this, currentPhoto);
                } else {
                    PhotoOpener.openFromLink(this, currentPhoto);
                }
            }
        }
    }

    /**
     * Any action other than ACTION_MAIN, including a null action, counts as a deep link.
     */
    public boolean isDeepLinkIntent() {
        String action = getIntent().getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            return false;
        }
        return true;
    }

    /**
     * Shows the info dialog whenever locked is true, whatever the ad state, and returns locked
     * unchanged so callers continue only on false.
     */
    private boolean checkUnlock(boolean locked) {
        if (locked) {
            if (adLoader != null && adLoader.isLoaded()) {
                showInfoDialog(this);
            } else {
                showInfoDialog(this);
            }
        }
        return locked;
    }

    @Override
    public void onUnlockChecked(int errorCode, boolean isRecoverable) {
        // isRecoverable is passed in as the locked flag, so true shows the info dialog.
        checkUnlock(isRecoverable);
    }

    /**
     * Refreshes the Paginator state. Only if the content is now unlocked does it push the new
     * unlock state to the adapter, load the paginator's current page and redraw the pager once
     * loading calls back; if it is still locked, nothing changes.
     */
    private void reloadPhotos() {
        Paginator.refresh(this);
        if (Paginator.isUnlocked(this)) {
            int currentPage = pageController.getCurrentPage();
            pagerAdapter.setUnlockState(Paginator.getUnlockState(this));
            PhotoLoader.load(this, currentPage, new PhotoLoader.Callback() {
                @Override
                public void onLoaded() {
                    pagerAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Static and needing only a Context, so it can be shown from any context; confirm just closes
     * the dialog.
     */
    public static void showInfoDialog(Context c) {
        new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(c.getString(R.string.eu_info_title))
                .setContentText(c.getString(R.string.eu_info_message))
                .setConfirmText(c.getString(R.string.eu_info_accept))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .show();
    }

    public void showGuideDialog(final Context context){
        new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setCustomImage(R.drawable.gold)
                .setTitleText(context.getString(R.string.guide_alert_title))
                .setContentText(context.getString(R.string.guide_alert_message))
                .setConfirmText(context.getString(R.string.guide_alert_let_guide_me))
                .setCancelText(context.getString(R.string.guide_alert_later))
                .showCancelButton(true)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Both buttons store the flag, so the prompt in onCreateContent appears
                        // only until the user answers it once.
                        PreferenceHelper.setBoolean(WallpaperGalleryActivity.this,"GUIDE_HINT_SHOWN", true);
                        sweetAlertDialog.cancel();
                        startActivity(new Intent(WallpaperGalleryActivity.this, GuideActivity.class));
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        PreferenceHelper.setBoolean(WallpaperGalleryActivity.this,"GUIDE_HINT_SHOWN", true);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Skips all work when Paginator reports no ads.
     */
    private void loadAd() {
        if(!Paginator.hasAds(this)){
            return;
        }
        AdFactory adFactory = presenter.getAdFactory();
        try {
            // The card factory is created and bound once; later calls only reload the existing
            // loader.
            if (adLoader == null) {
                AdHostBase.PagedCardFactory cardFactory = (AdHostBase.PagedCardFactory) adFactory.createAd(this, 7);
                cardFactory.bind(this);
                adLoader = cardFactory.create();
            }
            adLoader.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActionStarted(int action, String url) {
        reloadPending = true;
    }

    @Override
    public void onActionFinished() {
        reloadPending = false;
    }

    /* Activity lifecycle */
    @Override
    public void onActivityResumed(ActivityListener lifecycleListener) throws Exception {
        // reloadPending is not cleared here, so every resume reloads until onActionFinished runs.
        if (reloadPending) {
            reloadPhotos();
        }
    }


    @Override
    public void onActivityPaused(ActivityListener lifecycleListener) throws Exception {
    }

    @Override
    public void onActivityStopped(ActivityListener lifecycleListener) throws Exception {

    }

    @Override
    public void onActivityStarted(ActivityListener lifecycleListener) throws Exception {
    }

    @Override
    public void onActivityDestroyed(ActivityListener lifecycleListener) throws Exception {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Remove-ads consumes the event; the info item opens the guide and still falls through to
        // the superclass.
        if(id == R.id.action_remove_ads){
            AdLauncher.launchAction(this, 1);
            return true;
        }else if(id==R.id.info){
            startActivity(new Intent(this, GuideActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


}
