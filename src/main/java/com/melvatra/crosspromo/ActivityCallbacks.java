package com.melvatra.crosspromo;

import android.app.Application;

/**
 * The application base of the library.
 */
public class ActivityCallbacks extends Application {
}
