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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Each test builds WallpaperGalleryActivity under Robolectric. The ViewPager here keeps only the
 * page on screen as a child, so pager.getChildAt(0) is always the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WallpaperGalleryActivity> controller;
    private WallpaperGalleryActivity activity;
    private ViewPager pager;

    /**
     * Every test runs on a device that reports a package named com.google.android.gms as
     * installed.
     */
    @Before
    public void device() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        Paginator.refresh(app);
    }

    private void launch() {
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(WallpaperGalleryActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.adview_viewPager);
        // setup() only runs the lifecycle. Idling the main looper afterwards lets posted work,
        // including posts delayed up to a second, run before the test looks.
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private String indicator() {
        return ((TextView) activity.findViewById(R.id.adview_page_indicator)).getText().toString();
    }

    /**
     * The cast throws if a plain Dialog, such as an ad card, was shown last.
     */
    private SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    /**
     * ShadowDialog keeps every dialog shown in the test, in order. This returns those from index
     * from onwards.
     */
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

    /**
     * Polls up to 50 times, 20 ms apart (about one second of real time), while the first page is
     * still a RelativeLayout. It returns quietly on timeout and leaves the next assertion to fail.
     */
    private void awaitReload() throws InterruptedException {
        for (int i = 0; i < 50 && pager.getChildAt(0) instanceof RelativeLayout; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * This is a 200 px leftward drag over 20 ms (x 300, 200, 100). It is a horizontal fling with
     * negative velocity, so the pager moves forward one page.
     */
    private void swipe(long time) {
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private Intent started() {
        // Each call takes the oldest unread started intent off the queue, or gives null when none
        // is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsOnTheGalleryScreen() {
        launch();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(R.drawable.photo_1, shadowOf(((android.widget.ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The indicator is one-based: item 0 of 6 shows 1/6.
        assertEquals("1/6", indicator());
        assertTrue(activity.findViewById(R.id.adview_rate).isShown());
        assertEquals(1, ((RelativeLayout) activity.findViewById(R.id.adview_adrlayout)).getChildCount());
    }

    @Test
    public void browsingMovesTheIndicatorAndReportsSwipes() {
        launch();
        // Dialogs are counted from what the launch itself already showed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pager.setCurrentItem(1);
        idle();
        assertEquals("2/6", indicator());
        // Page 2 adds one dialog, page 3 adds none and page 4 adds another.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pager.setCurrentItem(2);
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        pager.setCurrentItem(3);
        idle();
        assertEquals("4/6", indicator());
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
        // Each swipe moves forward one page, from 4/6 to 6/6. Separate down times keep the two
        // gestures apart.
        swipe(0);
        swipe(100);
        assertEquals("6/6", indicator());
    }

    @Test
    public void openAppliesOrHandsBackTheUnlockedPhotoAndExplainsALockedOne() {
        launch();
        activity.findViewById(R.id.adview_rate).performClick();
        assertOpened("photo_1");

        // The activity also answers image picks. Launched that way, the same button returns the
        // photo and finishes instead of opening a chooser.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        String found = app.getPackageManager().resolveActivity(pick, 0).activityInfo.name;
        assertEquals(WallpaperGalleryActivity.class.getName(), found);
        launch(pick.setClassName(app, found));
        activity.findViewById(R.id.adview_rate).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getData().toString().endsWith("drawable/photo_1"));
        assertTrue(activity.isFinishing());

        launch();
        // Item 3 (photo_4) stays locked before rating: the button shows an info dialog and starts
        // nothing.
        pager.setCurrentItem(3);
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.adview_rate).performClick();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(app.getString(R.string.eu_info_title), ((TextView) sweet().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertNull(started());
    }

    @Test
    public void ratingUnlocksThePhotosOnReturnAndEndsTheAds() throws Exception {
        launch();
        pager.setCurrentItem(3);
        pager.getChildAt(0).performClick();
        // Cancelling the rating prompt starts nothing and leaves the photos locked.
        press(sweet(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertNull(started());
        assertFalse(Paginator.isUnlocked(app));

        pager.getChildAt(0).performClick();
        press(sweet(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals("market://details?id=com.prisanex.sasuke", started().getDataString());
        // Pause then resume is the return from the store. The photos unlock only after it.
        controller.pause().resume();
        awaitReload();
        activity.findViewById(R.id.adview_rate).performClick();
        assertOpened("photo_4");

        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        pager.setCurrentItem(3);
        idle();
        // After unlocking, a relaunch shown on page 4 brings up only SweetAlertDialogs, and no
        // alarm stays scheduled.
        assertTrue(newDialogs(dialogs).allMatch(d -> d instanceof SweetAlertDialog));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void tappingThePagedAdReloadsThePhotosOnReturn() throws Exception {
        launch();
        pager.setCurrentItem(3);
        // Marks the app rated without the dialog flow. The resume that follows puts the paged ad
        // on the page.
        RatingTracker.onRated(app);
        controller.pause().resume();
        idle();
        assertTrue(pager.getChildAt(0) instanceof RelativeLayout);

        // The paged ad's dialog has its Button as the only content view. get() throws if no shown
        // dialog has one.
        newDialogs(0).map(d -> ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0))
                .filter(v -> v instanceof Button).findFirst().get().performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        // Resuming after the offer opened ends its action, and the photos come back.
        controller.pause().resume();
        awaitReload();
        assertFalse(pager.getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    public void theGuideShowsOnceOnFirstStart() {
        launch();
        Dialog guide = newDialogs(0).filter(d -> d instanceof SweetAlertDialog).findFirst().get();
        assertEquals(app.getString(R.string.guide_alert_title), ((TextView) guide.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        press(guide, cn.pedant.SweetAlert.R.id.confirm_button);
        Intent guideIntent = started();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity shown = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(app.getString(R.string.guide_text), ((TextView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        // A second launch in the same test shows no SweetAlertDialog, so the guide prompt appears
        // only once.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        assertTrue(newDialogs(dialogs).noneMatch(d -> d instanceof SweetAlertDialog));
    }

    @Test
    public void theMenuOpensTheStoreForRemovingAdsAndTheGuide() {
        launch();
        shadowOf(activity).clickMenuItem(R.id.action_remove_ads);
        // The remove-ads link differs from the rating link only by &action=1.
        assertEquals("market://details?id=com.prisanex.sasuke&action=1", started().getDataString());
        shadowOf(activity).clickMenuItem(R.id.info);
        assertEquals(GuideActivity.class.getName(), started().getComponent().getClassName());
    }
}
