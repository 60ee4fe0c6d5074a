package com.melvatra.crosspromo;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

/**
 * Uses a photo: as the wallpaper, or as the answer to the app that asked for one.
 */
public final class PhotoOpener {
    public static void open(Activity activity, int photo) {
        try {
            WallpaperManager.getInstance(activity).setResource(photo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void openFromLink(Activity activity, int photo) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(activity.getPackageName())
                .appendPath(activity.getResources().getResourceTypeName(photo))
                .appendPath(activity.getResources().getResourceEntryName(photo))
                .build();
        activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
        activity.finish();
    }
}
