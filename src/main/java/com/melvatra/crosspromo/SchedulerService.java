package com.melvatra.crosspromo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Starts install tracking and schedules a daily alarm.
 *
 */
public final class SchedulerService extends Service {

    public class LocalBinder extends Binder {
    }

    private LocalBinder binder;
    /**
     * Static, so startIfNeeded can see it without a binding. It is only true from onCreate to
     * onDestroy.
     */
    private static boolean running = false;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        running = true;

        // A failure here is dropped, so the service still starts. If initTracking throws, the
        // alarm is not scheduled.
        try {
            initTracking();
            scheduleAlarm(getApplicationContext());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PromoReceiver.unregister(this);
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        // Once an install is recorded, the system does not restart the service after killing it.
        if(InstallTracker.isTracked(getApplicationContext())) {
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    private void initTracking() {
        CounterTracker tracker = new CounterTracker(getApplicationContext());
        // Registration runs only while hasCccKey is false.
        if(!tracker.hasCccKey()) {
            ChannelRegistrar.register(getApplicationContext());
        }

        // start receivers
        try {
            // A failed registration is dropped, and scheduleAlarm still runs.
            PromoReceiver.register(this);
        }
        catch (Exception e) {
        }
    }

    public static void startIfNeeded(Context context) {
        // startService on a running service would only call onStartCommand again, so this check
        // spares that call.
        if(running || InstallTracker.isTracked(context)) return;
        Intent intent = new Intent(context, SchedulerService.class);
        context.startService(intent);
    }

    private void scheduleAlarm(Context context) {
        // Set the alarm here.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0 );
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, PromoReceiver2.class);
        // Request code 1 and FLAG_UPDATE_CURRENT reuse one PendingIntent, so each run replaces the
        // alarm and does not add one.
        PendingIntent pending = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at the next midnight and then every day after.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, PromoReceiver2.getExpiryTime(context), AlarmManager.INTERVAL_DAY, pending);
    }
}
