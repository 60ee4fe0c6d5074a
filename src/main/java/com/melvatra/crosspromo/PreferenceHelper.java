package com.melvatra.crosspromo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the default shared preferences. Writes use apply, so they are asynchronous.
 */
public class PreferenceHelper
{
    public static void setBoolean(Context context, String key, boolean value)
    {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setLong(Context context, String key, long value)
    {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void setInt(Context context, String key, int value)
    {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Reading and writing happen in separate steps, so concurrent calls can lose increments. A
     * missing key starts from 0, so the first call returns 1.
     */
    public static int incrementAndGet(Context context, String key)
    {
        SharedPreferences prefs = getPrefs(context);
        int incremented = prefs.getInt(key, 0) + 1;
        setInt(context, key, incremented);
        return incremented;
    }

    protected static void resetInt(Context context, String key)
    {
        getPrefs(context).edit().putInt(key, 0).apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
