package com.melvatra.crosspromo;

import android.content.Context;

import com.android.crosspromote.model.App;

public class AppInstallChecker {

    /**
     * Any failure, including an unknown package or a null app, counts as not installed.
     */
    public static boolean isInstalled( Context context, App app ) {
        try {
            context.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
            return true;
        }catch(Exception e) {

        }
        return false;
    }
}
