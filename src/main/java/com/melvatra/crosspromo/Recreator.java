package com.melvatra.crosspromo;

import android.app.Activity;

public final class Recreator {
    public static void recreate(Activity activity) {
        // The activity is destroyed and rebuilt with a new instance.
        activity.recreate();
    }
}
