package com.melvatra.crosspromo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationScheduler {
    /**
     * Both fields are overwritten from resources on every schedule call that is not suppressed.
     * The default dismissDelay is 300000 ms, five minutes.
     */
    public static long interval = AlarmManager.INTERVAL_DAY;
    public static int dismissDelay = 1000 * 60 * 5;
    private static final byte[] keyBytes = new byte[]{116, 95, -6, -6, -8, 14, -14, 8};
    private static int offset = 77;

    public static void schedule(Context context) {
        // Cancelling first leaves at most one alarm, even when schedule runs again or suppression
        // is now on.
        cancel(context);
        if (isSuppressed(context)) return;

        interval = context.getResources().getInteger(R.integer.notification_delay);
        dismissDelay = context.getResources().getInteger(R.integer.notification_dismiss_delay);

        AlarmManager mgr = getAlarmManager(context);
        long firstAlarmTime = 0;
        // A nonzero dismissDelay sets the first alarm. Otherwise it comes one interval from now,
        // and the repeats always use interval.
        if (dismissDelay != 0) {
            firstAlarmTime = System.currentTimeMillis() + dismissDelay;
        } else {
            firstAlarmTime = System.currentTimeMillis() + interval;
        }

        // RTC does not wake the device, so an alarm due while asleep goes off at the next wake.
        mgr.setRepeating(AlarmManager.RTC, firstAlarmTime, interval, createPendingIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        // getSystemService takes a service name and returns null for an unknown one.
        return (AlarmManager)context.getSystemService(decode((short) 0, (short) 0, (short) 0).intern());
    }

    public static void cancel(Context context) {
        PendingIntent pi = createPendingIntent(context);
        AlarmManager mgr = getAlarmManager(context);
        mgr.cancel(pi);
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setPackage(context.getPackageName());
        // The same class, package and request code 0 give a matching PendingIntent, so cancel
        // finds the alarm that schedule set.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static boolean isSuppressed(Context context) {
        // Any nonzero value of si3 turns scheduling off.
        return context.getResources().getInteger(R.integer.si3) != 0;
    }

    /**
     * Bytes are built one at a time, each from the one before and the next key byte. new
     * String(bytes, 0) uses 0 as the high byte of every char.
     */
    private static String decode(short start, short skip, short length) {
        int index = 4 - skip * 4;
        int value = 97 - start * 4;
        int size = 5 - length * 4;
        byte[] data = keyBytes;
        int pos = -1;
        byte[] out = new byte[size];
        int lastIndex = size - 1;
        if (data == null) {
            value = value + -lastIndex + 3;
            index++;
        }

        while(true) {
            ++pos;
            out[pos] = (byte) value;
            if(pos == lastIndex) {
                return new String(out, 0);
            }

            value = value + -data[index] + 3;
            index++;
        }
    }
}
