package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

/**
 * Uses a photo: hands it to the system to set as the wallpaper, or back to the app that asked for
 * one.
 */
public final class PhotoOpener {
    public static void open(Activity activity, int photo) {
        // Apps that offer ATTACH_DATA for images get the photo, read through the granted URI
        // permission.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri(activity, photo), "image/png")
                .putExtra("mimeType", "image/png")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.open_photo)));
    }

    public static void openFromLink(Activity activity, int photo) {
        // The result goes to the activity that started this one for a result.
        activity.setResult(Activity.RESULT_OK, new Intent().setData(uri(activity, photo)));
        activity.finish();
    }

    private static Uri uri(Activity activity, int photo) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(activity.getPackageName())
                .appendPath(activity.getResources().getResourceTypeName(photo))
                .appendPath(activity.getResources().getResourceEntryName(photo))
                .build();
    }
}
