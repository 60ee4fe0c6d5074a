// Stand-in for the myTarget ad SDK's logger, which is not to be had: writes to the Android log.
package com.my.target;

import android.util.Log;

public final class Tracer {
    public static void d(String message) {
        Log.d("myTarget", message);
    }
}
