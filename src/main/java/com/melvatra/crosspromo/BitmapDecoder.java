package com.melvatra.crosspromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {
    /**
     * Decodes twice: first for dimensions only, then at a power-of-two downsample.
     */
    public static Bitmap decodeSampledBitmap(Context context, int resId, int imageSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, imageSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only height decides the sample size. Example: height 1000, reqSize 100 gives 8, decoding
        // about 125 pixels high, never below reqSize.
        if (height > reqSize) {
            final int halfHeight = height / 2;

            // Double inSampleSize while the sampled half height stays larger than the requested size.
            while ((halfHeight / inSampleSize) > reqSize) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

}
