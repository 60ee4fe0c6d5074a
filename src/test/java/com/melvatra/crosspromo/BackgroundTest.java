package com.melvatra.crosspromo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import com.lantelio.bsx.ProxyReceiver;
import com.prisanex.sasuke.WallpaperGalleryActivity;
import java.io.File;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceHelper.getPrefs(app);
    AlarmManager am = app.getSystemService(AlarmManager.class);

    static void set(Class<?> c, String f, Object v) throws Exception {
        Field field = c.getDeclaredField(f);
        field.setAccessible(true);
        field.set(null, v);
    }

    // Application start: data-dir property, ad networks, advertising ID once, service via InitListenerImpl.
    @Test
    public void appStart() throws Exception {
        for (int i = 0; i < 100 && !prefs.contains("avid"); i++) Thread.sleep(20);
        assertEquals("", prefs.getString("avid", null));
        String dataDir = app.getApplicationInfo().dataDir;
        assertTrue(System.getProperties().values().stream().anyMatch(v -> v instanceof String
                && ((String) v).startsWith(dataDir + "/") && new File((String) v).isDirectory()));
        set(SchedulerService.class, "running", false);
        set(AdsInitializer.class, "started", null);
        shadowOf(app).clearStartedServices();
        prefs.edit().putString("avid", "id").commit();
        ((CrossPromoteApp) app).onCreate();
        assertTrue(AdsInitializer.isStarted());
        assertEquals("id", prefs.getString("avid", null));
        assertTrue(CallbackRegistry.callbacks.get(CallbackRegistry.callbacks.size() - 1) instanceof InitListenerImpl);
        assertEquals(SchedulerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // Service lifecycle: receiver, channel, daily alarm, sticky until tracked, unregister on destroy.
    @Test
    public void service() {
        ServiceController<SchedulerService> c = Robolectric.buildService(SchedulerService.class).create();
        assertTrue(prefs.contains("ccc"));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(ChannelRegistrar.CHANNEL_ID));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof PackageChangeReceiver));
        ScheduledAlarm a = shadowOf(am).getNextScheduledAlarm();
        assertEquals(PromoReceiver2.getExpiryTime(app), a.getTriggerAtMs());
        assertEquals(86400000, a.getIntervalMs());
        assertTrue(shadowOf(a.operation).isImmutable());
        assertEquals(PromoReceiver2.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(Service.START_STICKY, c.get().onStartCommand(null, 0, 1));
        InstallTracker.track(app, "p");
        assertEquals(Service.START_NOT_STICKY, c.get().onStartCommand(null, 0, 2));
        c.destroy();
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof PackageChangeReceiver));
    }

    // Daily alarm broadcast resets the daily session and video counts only.
    @Test
    public void dailyReset() {
        CounterTracker t = new CounterTracker(app);
        t.recordSession();
        t.recordVideo();
        app.sendBroadcast(new Intent(app, PromoReceiver2.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("dccc", -1));
        assertEquals(0, t.getVideoCount());
        assertEquals(1, prefs.getInt("tcc", 0));
    }

    // Launching the gallery schedules the notification alarm; firing it posts the notification.
    @Test
    public void notificationAlarm() throws Exception {
        Paginator.refresh(app);
        ChannelRegistrar.register(app);
        long t0 = System.currentTimeMillis();
        Robolectric.buildActivity(WallpaperGalleryActivity.class).setup();
        ScheduledAlarm a = shadowOf(am).getScheduledAlarms().stream().filter(s -> AlarmReceiver.class.getName()
                .equals(shadowOf(s.operation).getSavedIntent().getComponent().getClassName())).findFirst().get();
        assertEquals(AlarmManager.RTC, a.getType());
        assertTrue(a.getTriggerAtMs() >= t0 + 300000 && a.getTriggerAtMs() <= System.currentTimeMillis() + 300000);
        assertEquals(86400000, a.getIntervalMs());
        assertTrue(shadowOf(a.operation).isImmutable());
        a.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AlarmReceiver.NOTIFICATION_ID);
        assertEquals(ChannelRegistrar.CHANNEL_ID, n.getChannelId());
        assertEquals(WallpaperGalleryActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationScheduler.cancel(app);
        assertFalse(shadowOf(am).getScheduledAlarms().contains(a));
    }

    void send(String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).setClass(app, ProxyReceiver.class));
    }

    // ProxyReceiver broadcasts (named: Robolectric drops the manifest data scheme): only promoted installs count.
    @Test
    public void installTracking() {
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.promo.cloudnotes");
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InstallTracker.isTracked(app));
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.promo.cloudnotes");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InstallTracker.isTracked(app));
    }

    // Counters: daily limit at 5 sessions, social every 3rd (every one with an interval of 0), video and open counts, resets.
    @Test
    public void counters() {
        CounterTracker t = new CounterTracker(app);
        Resources r = app.getResources();
        Resources zero = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override public int getInteger(int id) { return 0; }
        };
        assertTrue(new CounterTracker(new ContextWrapper(app) {
            @Override public Resources getResources() { return zero; }
        }).shouldShowSocial());
        for (int i = 1; i <= 5; i++) {
            assertFalse(t.isDailyLimitReached());
            t.recordSession();
        }
        assertTrue(t.isDailyLimitReached());
        t.resetDailyCount();
        assertFalse(t.isDailyLimitReached());
        assertEquals(5, prefs.getInt("tcc", 0));
        t.recordSocial();
        t.recordSocial();
        assertFalse(t.shouldShowSocial());
        t.recordSocial();
        assertTrue(t.shouldShowSocial());
        t.recordVideo();
        t.recordVideo();
        assertEquals(2, t.getVideoCount());
        t.resetVideoCount();
        assertEquals(0, t.getVideoCount());
        t.recordAppOpen();
        assertEquals(1, prefs.getInt("aoc", 0));
    }
}
