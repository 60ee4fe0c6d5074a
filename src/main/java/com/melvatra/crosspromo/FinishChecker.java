package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Intent;

/**
 * A launcher start of an app that is already running brings its task forward: the new copy of the
 * launcher activity on top of it finishes at once.
 */
public class FinishChecker {
    public boolean shouldFinish(Activity activity) {
        Intent intent = activity.getIntent();
        // A task that is not rooted here already holds activities below this one. Without the
        // launcher category and MAIN action checks, other starts would be finished too.
        return !activity.isTaskRoot()
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction());
    }
}
