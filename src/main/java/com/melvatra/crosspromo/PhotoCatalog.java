package com.melvatra.crosspromo;

import java.util.Arrays;
import java.util.List;

/**
 * The photos that come with the app.
 */
public final class PhotoCatalog {
    public static List<Integer> getPhotoIds() {
        // The order sets which page each photo falls on.
        return Arrays.asList(R.drawable.photo_1, R.drawable.photo_2, R.drawable.photo_3,
                R.drawable.photo_4, R.drawable.photo_5, R.drawable.photo_6);
    }
}
