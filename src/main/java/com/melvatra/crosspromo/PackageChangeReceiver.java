package com.melvatra.crosspromo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.crosspromote.model.App;

/**
 * Records the install of a promoted app.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Other actions and intents without data are ignored.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || data == null) {
            return;
        }
        for (App app : CrossPromoLoader.loadApps(context)) {
            // For a package: URI, the scheme-specific part is the package name.
            if (app.getPackageName().equals(data.getSchemeSpecificPart())) {
                InstallTracker.track(context, app.getPackageName());
            }
        }
    }
}
