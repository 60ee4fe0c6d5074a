package com.melvatra.crosspromo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A device without a connected network.
 */
public final class NetworkAvailablePolicy extends AdPolicy {
    @Override
    public boolean checkTestEnvironment(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts. getActiveNetworkInfo needs the
        // ACCESS_NETWORK_STATE permission.
        return info == null || !info.isConnected();
    }
}
