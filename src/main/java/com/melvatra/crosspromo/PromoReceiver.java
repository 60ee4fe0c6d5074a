package com.melvatra.crosspromo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for installs while the service runs, as apps of newer Android versions get the package
 * broadcasts only at a registered receiver.
 */
public final class PromoReceiver {
    private static BroadcastReceiver receiver;

    public static void register(Service service) {
        // Unregistering first leaves a single receiver, even when register runs again.
        unregister(service);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package: URIs. A filter without this scheme receives none of
        // them.
        filter.addDataScheme("package");
        receiver = new PackageChangeReceiver();
        service.registerReceiver(receiver, filter);
    }

    public static void unregister(Service service) {
        if (receiver != null) {
            // Clearing the field lets a later unregister do nothing.
            service.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
