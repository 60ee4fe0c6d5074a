package com.melvatra.crosspromo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SystemUtil
{
    /**
     * A missing "bgen" preference counts as enabled.
     */
    public static boolean isBgenEnabled(Context context) {
        return getPrefs(context).getBoolean("bgen", true);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
