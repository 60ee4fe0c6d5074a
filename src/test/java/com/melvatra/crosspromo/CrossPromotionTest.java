package com.melvatra.crosspromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.android.crosspromote.model.App;
import com.prisanex.sasuke.WallpaperGalleryActivity;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.jsoup.nodes.Document;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {
    Context c = RuntimeEnvironment.getApplication();
    List<Object> got = new ArrayList<>();

    @Before public void inlineTasks() { ShadowPausedAsyncTask.overrideExecutor(Runnable::run); }

    void install(String p) { PackageInfo i = new PackageInfo(); i.packageName = p; shadowOf(c.getPackageManager()).installPackage(i); }
    void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS); }
    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    // the launched gallery's banner shows an app, moves on after 8 s, a tap opens its store page.
    @Test public void galleryBannerRotatesAndOpensStore() throws Exception {
        Field f = AdProviderChain.class.getDeclaredField("checked");
        f.setAccessible(true);
        f.set(null, false);
        install("com.google.android.gms");
        Activity a = Robolectric.buildActivity(WallpaperGalleryActivity.class).setup().get();
        idle(0);
        View b = ((ViewGroup) a.findViewById(R.id.adview_adrlayout)).getChildAt(0);
        assertTrue(b.isShown());
        assertEquals("Puzzle Day", text(b, R.id.tv_title));
        assertEquals("A new picture puzzle every day.", text(b, R.id.tv_description));
        assertNotNull(((BitmapDrawable) ((ImageView) b.findViewById(R.id.tv_icon)).getDrawable()).getBitmap());
        idle(7000);
        assertEquals("Puzzle Day", text(b, R.id.tv_title));
        idle(1000);
        assertEquals("Cloud Notes", text(b, R.id.tv_title));
        b.performClick();
        assertEquals("market://details?id=com.example.promo.cloudnotes", shadowOf(a).getNextStartedActivity().getDataString());
    }

    // Installed apps are skipped (all installed: no crash), a failure waits 10 s, a tap reports to both listeners.
    @Test public void bannerSkipsInstalledDelaysAfterFailureReportsTap() {
        install("com.example.promo.puzzleday");
        AppBannerView v = new AppBannerView(c);
        class L extends AdLoadCallback implements BannerListener {
            @Override public void onAdClicked(ActivityListener ad) { got.add(ad); }
            public void onBannerShown() {}
            public void onAppSelected(App app) { got.add(app.getTitle()); }
        }
        L l = new L();
        v.setListener((AdEventListener) l);
        v.setListener((BannerListener) l);
        View b = v.createView();
        new FrameLayout(c).addView(b);
        idle(0);
        assertEquals("Cloud Notes", text(b, R.id.tv_title));
        v.onAppFailed(null);
        idle(9999);
        assertEquals("Cloud Notes", text(b, R.id.tv_title));
        idle(1);
        assertEquals("Star Runner", text(b, R.id.tv_title));
        b.performClick();
        assertEquals(Arrays.asList(v, "Star Runner"), got);
        install("com.example.promo.cloudnotes");
        install("com.example.promo.starrunner");
        idle(8000);
    }

    // the task reports the next key's app loaded, or failed once it was shown too often.
    @Test public void appLoadTaskReportsLoadedOrFailed() {
        AdConfig cfg = new AdConfig(c);
        AppRepository r = new AppRepository(c, new ChainedAdLoader(cfg, new AdStorage(c)), new AdClock());
        AppSource s = new AppSource(c);
        AppLoadCallback cb = new AppLoadCallback() {
            public void onAppLoaded(App a) { got.add("+" + a.getTitle()); }
            public void onAppFailed(App a) { got.add("-" + a.getTitle()); }
        };
        for (int i = 0; i < AdConfig.MAX_SHOWN; i++) cfg.markShown(new App("com.example.promo.cloudnotes", "", "", ""));
        new AppLoadTask(r, s, cb).execute();
        new AppLoadTask(r, s, cb).execute();
        idle(0);
        assertEquals(Arrays.asList("+Puzzle Day", "-Cloud Notes"), got);
    }

    // complete marks the app shown and keeps its icon, which makes it eligible until shown too often.
    @Test public void chainedLoaderCompleteStoresAndCounts() throws Exception {
        App a = CrossPromoLoader.loadApps(c).get(0);
        ChainedAdLoader l = new ChainedAdLoader(new AdConfig(c), new AdStorage(c));
        assertTrue(l.process(a).isOnline());
        assertFalse(l.isEligible(a) || l.shouldShow(a));
        l.complete(a);
        assertTrue(l.isEligible(a) && l.shouldShow(a));
        assertNotNull(new AdStorage(c).load(new App(a.getPackageName(), "", "", "none")).getBitmap());
        for (int i = 1; i < AdConfig.MAX_SHOWN; i++) l.complete(a);
        assertFalse(l.isEligible(a));
    }

    // a page where the selector matches nothing throws to the caller.
    @Test public void parsersThrowWhenNothingMatches() {
        Document d = new Document("");
        App a = new App("p", "t", "", "");
        assertThrows(IndexOutOfBoundsException.class, () -> new TitleParser().parseTitle(d, a));
        assertThrows(IndexOutOfBoundsException.class, () -> new DownloadCountParser().parseDownloadCount(d, a));
        assertEquals("t", a.getTitle());
    }

    // the badge from BadgeFactory reports to its ad listener when shown.
    @Test public void badgeReportsLoaded() {
        AdHostBase.CardFactoryBase f = new CrossPromoteFactories.BadgeFactory(c);
        f.setCallback(new AdLoadCallback() {
            @Override public void onAdLoaded(ActivityListener ad) { got.add(ad); }
        });
        ActivityListener b = f.buildResult();
        b.show(Robolectric.buildActivity(Activity.class).get());
        assertEquals(Arrays.asList(b), got);
    }
}
