package com.melvatra.crosspromo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import com.my.target.core.utils.VideoUtils;
import com.my.target.nativeads.models.VideoData;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test // VideoUtils: tallest not above target, else the shortest above; ties keep the first
    public void selectVideoByQuality() {
        VideoData v1080 = new VideoData(1080), v480 = new VideoData(480), v720 = new VideoData(720), w720 = new VideoData(720), v900 = new VideoData(900);
        assertSame(v720, VideoUtils.selectVideoByQuality(asList(v1080, v480, v720, w720), 720));
        assertSame(v900, VideoUtils.selectVideoByQuality(asList(v1080, v900), 720));
        assertNull(VideoUtils.selectVideoByQuality(new ArrayList<VideoData>(), 720));
        assertThrows(NullPointerException.class, () -> VideoUtils.selectVideoByQuality(null, 720));
    }

    @Test // 240x400 photo sampled by powers of two while half its height stays above the size
    public void decodeSampledBitmap() {
        for (int[] c : new int[][] {{400, 240, 400}, {100, 120, 200}, {50, 60, 100}}) {
            Bitmap b = BitmapDecoder.decodeSampledBitmap(app, R.drawable.photo_1, c[0]);
            assertEquals(c[1] + "x" + c[2], b.getWidth() + "x" + b.getHeight());
        }
    }

    @Test // MathUtils, ListUtils and a process's output read by StreamGobbler
    public void utils() throws Exception {
        assertEquals(20, MathUtils.roundDownToMultiple(23, 5));
        assertEquals(20, MathUtils.roundDownToMultiple(20, 5));
        assertEquals(-5, MathUtils.roundDownToMultiple(-7, 5));
        assertEquals(15, MathUtils.clampToMultiple(23, 5, 3));
        assertEquals(10, MathUtils.clampToMultiple(12, 5, 3));
        List<Integer> a = asList(1, 2);
        assertEquals(asList(1, 2, 2, 3), ListUtils.concat(a, asList(2, 3)));
        assertEquals(asList(1, 2), a);
        assertThrows(NullPointerException.class, () -> ListUtils.concat(a, null));
        Process p = new ProcessBuilder("printf", "a\\r\\nb").start();
        StreamGobbler g = new StreamGobbler(p.getInputStream());
        g.start();
        g.join();
        assertEquals("a\nb\n", g.output.toString());
    }

    @Test // bgen defaults to enabled; UserPrefs falls back to the integer resources
    public void prefs() {
        assertTrue(SystemUtil.isBgenEnabled(app));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("bgen", false).commit();
        assertFalse(SystemUtil.isBgenEnabled(app));
        UserPrefs u = new UserPrefs(app);
        assertEquals("UNKNOWNUNKNOWNUNKNOWN0", "" + u.getGender() + u.getAlcohol() + u.getSmoke() + u.getAge() + u.getInterests() + u.getLocation() + u.getOccupation());
        int[] v = {1};
        Resources r = app.getResources();
        Resources res = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override public int getInteger(int id) { return v[0]; }
        };
        u = new UserPrefs(new ContextWrapper(app) {
            @Override public Resources getResources() { return res; }
        });
        assertEquals("MALENEGATIVENEGATIVE1", "" + u.getGender() + u.getAlcohol() + u.getSmoke() + u.getAge());
        v[0] = 2;
        assertEquals("FEMALEPOSITIVEPOSITIVE2", "" + u.getGender() + u.getAlcohol() + u.getSmoke() + u.getAge());
    }

    @Test // each policy against the state it checks
    public void policies() throws Exception {
        assertFalse(new ObfuscationCheck().isTestEnvironment(app));
        Field f = ObfuscationCheck.class.getDeclaredField("markerField");
        f.setAccessible(true);
        f.set(null, "markerField");
        try {
            assertTrue(new ObfuscationCheck().isTestEnvironment(app));
        } finally {
            f.set(null, "OBF");
        }
        assertTrue(new ResourceCheck().isTestEnvironment(app));
        File marker = new File(Environment.getExternalStorageDirectory(), "appodeal.txt");
        marker.delete();
        assertFalse(new EmulatorTestCheck().isTestEnvironment(app));
        marker.getParentFile().mkdirs();
        assertTrue(marker.createNewFile());
        assertTrue(new EmulatorTestCheck().isTestEnvironment(app));
        marker.delete();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        assertEquals(0, AvailabilityChecker.checkAvailability(app));
        assertFalse(new PlayServicesCheck().isTestEnvironment(app));
        shadowOf(app.getPackageManager()).removePackage(gms.packageName);
        assertEquals(AvailabilityChecker.SERVICE_MISSING, AvailabilityChecker.checkAvailability(app));
        assertTrue(new PlayServicesCheck().isTestEnvironment(app));
        TestDetector d = new DefaultTestDetector();
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(d.isDebug(app) || d.isEnabled(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(d.isDebug(app));
        assertFalse(d.isEnabled(app));
    }

    @Test // the banner format builds an ad that never shows; the list provider shows no items
    public void placeholders() throws Exception {
        AdHostBase.AdInstance ad = (AdHostBase.AdInstance) new CrossPromoteFactories.BannerFactory(app).buildResult();
        assertFalse(ad.canShow());
        ad.onClose();
        RecyclerListView list = new RecyclerListView(app);
        list.onRefresh();
        Field f = RecyclerListView.class.getDeclaredField("adapter");
        f.setAccessible(true);
        assertEquals(0, ((android.support.v7.widget.RecyclerView.Adapter<?>) f.get(list)).getItemCount());
    }

    @Test // getAdInfo refuses the main thread, and off it fails without the Play Store
    public void adInfo() throws Exception {
        assertThrows(IllegalStateException.class, () -> AdIdFetcher.getAdInfo(app));
        Exception[] e = {null};
        Thread t = new Thread(() -> e[0] = assertThrows(Exception.class, () -> AdIdFetcher.getAdInfo(app)));
        t.start();
        t.join();
        assertTrue(e[0] instanceof PackageManager.NameNotFoundException);
    }

    @Test // callbacks registered on the app get its events until unregistered
    public void componentCallbacks() {
        assertTrue(app instanceof CrossPromoteApp);
        int[] n = {0};
        ComponentCallbacks cb = new ComponentCallbacks() {
            @Override public void onConfigurationChanged(Configuration c) { n[0] += 1; }
            @Override public void onLowMemory() { n[0] += 10; }
        };
        app.registerComponentCallbacks(cb);
        for (int i = 0; i < 2; i++) {
            app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
            app.onLowMemory();
            assertEquals(11, n[0]);
            app.unregisterComponentCallbacks(cb);
        }
    }
}
