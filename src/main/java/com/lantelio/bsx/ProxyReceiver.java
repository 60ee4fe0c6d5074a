/*
 * Forwards each broadcast this receiver gets, unchanged, to one PackageChangeReceiver instance
 * created with the receiver, where all handling happens.
 */
package com.lantelio.bsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvatra.crosspromo.PackageChangeReceiver;

public class ProxyReceiver extends BroadcastReceiver {
    private PackageChangeReceiver delegate = new PackageChangeReceiver();
    @Override
    public void onReceive(Context context, Intent intent) {
        delegate.onReceive(context, intent);
    }
}
