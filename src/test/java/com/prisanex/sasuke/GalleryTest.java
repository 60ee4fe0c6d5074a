package com.prisanex.sasuke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melvatra.crosspromo.GuideActivity;
import com.melvatra.crosspromo.Paginator;
import com.melvatra.crosspromo.RatingTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WallpaperGalleryActivity> controller;
    private WallpaperGalleryActivity activity;
    private ViewPager pager;

    @Before
    public void device() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Paginator.refresh(app);
    }

    private void launch(String action) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setAction(action);
        controller = Robolectric.buildActivity(WallpaperGalleryActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.adview_viewPager);
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String indicator() {
        return ((TextView) activity.findViewById(R.id.adview_page_indicator)).getText().toString();
    }

    private SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    private static java.util.stream.Stream<Dialog> newDialogs(int from) {
        return ShadowDialog.getShownDialogs().subList(from, ShadowDialog.getShownDialogs().size()).stream();
    }

    private void assertOpened(String photo) {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getDataString().endsWith("drawable/" + photo));
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsOnTheGalleryScreen() {
        launch(Intent.ACTION_MAIN);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(R.drawable.photo_1, shadowOf(((android.widget.ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("1/6", indicator());
        assertTrue(activity.findViewById(R.id.adview_rate).isShown());
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.adview_adrlayout)).getChildCount());
    }

    @Test
    public void browsingMovesTheIndicatorAndReportsSwipes() {
        launch(Intent.ACTION_MAIN);
        int dialogs = ShadowDialog.getShownDialogs().size();
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/6", indicator());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pager.setCurrentItem(2);
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pager.setCurrentItem(3);
        idle();
        assertEquals("4/6", indicator());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void openAppliesOrHandsBackTheUnlockedPhotoAndExplainsALockedOne() {
        launch(Intent.ACTION_MAIN);
        activity.findViewById(R.id.adview_rate).performClick();
        assertOpened("photo_1");

        launch(Intent.ACTION_GET_CONTENT);
        activity.findViewById(R.id.adview_rate).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getData().toString().endsWith("drawable/photo_1"));
        assertTrue(activity.isFinishing());

        launch(Intent.ACTION_MAIN);
        pager.setCurrentItem(3);
        activity.findViewById(R.id.adview_rate).performClick();
        assertEquals(app.getString(R.string.eu_info_title), ((TextView) sweet().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertNull(started());
    }

    @Test
    public void ratingUnlocksThePhotosAndEndsTheAds() {
        launch(Intent.ACTION_MAIN);
        pager.setCurrentItem(3);
        pager.getChildAt(0).performClick();
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertNull(started());
        assertFalse(Paginator.isUnlocked(app));

        pager.getChildAt(0).performClick();
        press(sweet(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("market://details?id=com.prisanex.sasuke", started().getDataString());
        assertTrue(Paginator.isUnlocked(app));

        int dialogs = ShadowDialog.getShownDialogs().size();
        launch(Intent.ACTION_MAIN);
        assertTrue(newDialogs(dialogs).allMatch(d -> d instanceof SweetAlertDialog));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        pager.setCurrentItem(3);
        activity.findViewById(R.id.adview_rate).performClick();
        assertOpened("photo_4");
    }

    @Test
    public void anOutsideActionReloadsThePhotosOnTheNextResumeUntilItFinishes() throws Exception {
        launch(Intent.ACTION_MAIN);
        pager.setCurrentItem(3);
        RatingTracker.onRated(app);
        activity.onActionStarted(1, null);
        activity.onActionFinished();
        controller.pause().resume();
        idle();
        assertTrue(pager.getChildAt(0) instanceof RelativeLayout);

        activity.onActionStarted(1, null);
        controller.pause().resume();
        for (int i = 0; i < 50 && pager.getChildAt(0) instanceof RelativeLayout; i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(pager.getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    public void theGuideShowsOnceOnFirstStart() {
        launch(Intent.ACTION_MAIN);
        Dialog guide = ShadowDialog.getShownDialogs().get(0);
        assertEquals(app.getString(R.string.guide_alert_title), ((TextView) guide.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        press(guide, cn.pedant.SweetAlert.R.id.confirm_button);
        Intent guideIntent = started();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity shown = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(app.getString(R.string.guide_text), ((TextView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        int dialogs = ShadowDialog.getShownDialogs().size();
        launch(Intent.ACTION_MAIN);
        assertTrue(newDialogs(dialogs).noneMatch(d -> d instanceof SweetAlertDialog));
    }

    @Test
    public void theMenuOpensTheStoreForRemovingAdsAndTheGuide() {
        launch(Intent.ACTION_MAIN);
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads);
        assertEquals("market://details?id=com.prisanex.sasuke&action=1", started().getDataString());
        shadowOf(activity).clickMenuItem(R.id.info);
        assertEquals(GuideActivity.class.getName(), started().getComponent().getClassName());
    }
}
