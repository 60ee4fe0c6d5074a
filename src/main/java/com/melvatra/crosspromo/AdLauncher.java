package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages: the store app where there is one, else its web page.
 */
public final class AdLauncher {
    /** This app's page. */
    public static void launch(Activity activity) {
        launch(activity, activity.getPackageName());
    }

    /** The page of the given app. */
    public static void launch(Context context, String packageName) {
        open(context, "details?id=" + packageName);
    }

    /** This app's page, for a rating. */
    public static void launchRating(Context context) {
        launch(context, context.getPackageName());
    }

    /** This app's page for an action that the store handles, such as 1 for removing the ads. */
    public static void launchAction(Activity activity, int action) {
        open(activity, "details?id=" + activity.getPackageName() + "&action=" + action);
    }

    /**
     * Tries the market: scheme first. With no app to handle it, the same query goes to the store's
     * web address.
     */
    private static void open(Context context, String query) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query));
        // NEW_TASK lets a Context that is not an activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app handles the web address either, this call's exception leaves open.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
