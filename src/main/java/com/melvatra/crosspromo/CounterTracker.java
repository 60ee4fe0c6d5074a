package com.melvatra.crosspromo;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Session, social and video counters kept in the default shared preferences. Names starting with
 * "d" are the ones the reset methods zero out.
 */
public final class CounterTracker extends PreferenceHelper
{
    private Context context;

    public CounterTracker(Context context)
    {
        this.context = context;
    }

    public void recordSession()
    {
        // The daily and total session counters go up together; only the daily one is reset.
        incrementAndGet(context, "dccc");
        incrementAndGet(context, "tcc");

        // Stores the time of the last recorded session in epoch milliseconds.
        setLong(context, "lct", RandomUtil.now().getTimeInMillis());
    }

    public void recordSocial()
    {
        incrementAndGet(context, "soc");
        incrementAndGet(context, "dsoc");
    }

    public void recordVideo()
    {
        incrementAndGet(context, "tvc");
        incrementAndGet(context, "dvc");
    }

    public void recordAppOpen()
    {
        incrementAndGet(context, "aoc");
    }

    public void resetDailyCount()
    {
        resetInt(context, "dccc");
    }

    public void resetVideoCount()
    {
        resetInt(context, "dvc");
    }

    /**
     * True on every Nth social event, where N is the configured interval. For example, with N=3
     * this is true at counts 3, 6 and 9.
     */
    public boolean shouldShowSocial()
    {
        int socialCount = getPrefs(context).getInt("soc", 0);
        int interval = context.getResources().getInteger(R.integer.notificationRadius);
        // a configured interval of 0 falls back to the counter itself, and to 1 before any event
        interval = interval == 0 ? Math.max(socialCount, 1) : interval;
        return socialCount % interval == 0;
    }

    public boolean isDailyLimitReached()
    {
        int dailyCount = getPrefs(context).getInt("dccc", 0);
        // The limit is inclusive, so with a limit of 5 the fifth session already counts as
        // reached.
        return dailyCount >= context.getResources().getInteger(R.integer.notificationMarginCompact);
    }

    /**
     * Checks the "ccc" key, which none of the record methods here write.
     */
    public boolean hasCccKey()
    {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("ccc");
    }

    public int getVideoCount()
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("dvc", 0);
    }
}
