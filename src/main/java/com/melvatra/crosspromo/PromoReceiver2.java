package com.melvatra.crosspromo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The daily alarm: a new day starts the daily counters again.
 */
public class PromoReceiver2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CounterTracker tracker = new CounterTracker(context);
        // Both counters reset on each alarm, whatever day the counters were last reset.
        tracker.resetDailyCount();
        tracker.resetVideoCount();
    }

    /**
     * The next midnight.
     */
    public static long getExpiryTime(Context context) {
        // Example: at 15:30 on one day this gives 00:00:00.000 of the next. add rolls over month
        // and year ends.
        Calendar calendar = RandomUtil.now();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
