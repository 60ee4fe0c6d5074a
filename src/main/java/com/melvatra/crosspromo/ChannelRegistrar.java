package com.melvatra.crosspromo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Makes the notification channel once; the "ccc" key records it.
 */
public final class ChannelRegistrar extends PreferenceHelper {
    static final String CHANNEL_ID = "crosspromo";

    public static void register(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists keeps one channel, so repeated calls do
            // not add more.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Set on every Android version, including those below 8, which have no channels.
        setBoolean(context, "ccc", true);
    }
}
