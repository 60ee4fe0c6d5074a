package com.melvatra.crosspromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes the photos of one page off the main thread, for the pager to show.
 */
public final class PhotoLoader {
    private static final int PHOTO_SIZE = 1024;
    /**
     * Keyed by drawable id and only ever added to, so decoded bitmaps stay for the life of the
     * process.
     */
    private static final Map<Integer, Bitmap> loaded = new HashMap<>();

    public interface Callback {
        void onLoaded();
    }

    public static void load(final Context context, final int page, final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread. Two calls for the same page decode its photos twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int pageSize = context.getResources().getInteger(R.integer.page_size);
                List<Integer> photos = PhotoCatalog.getPhotoIds();
                // Page 1 with a page size of 3 reads indexes 3 to 5. A page past the end reads
                // nothing, yet the callback still runs.
                int end = Math.min((page + 1) * pageSize, photos.size());
                for (int i = page * pageSize; i < end; i++) {
                    Bitmap bitmap = BitmapDecoder.decodeSampledBitmap(context, photos.get(i), PHOTO_SIZE);
                    synchronized (loaded) {
                        loaded.put(photos.get(i), bitmap);
                    }
                }
                // The callback runs on the main thread after the whole page is decoded.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded();
                    }
                });
            }
        }).start();
    }

    static Bitmap getLoaded(int photo) {
        synchronized (loaded) {
            return loaded.get(photo);
        }
    }
}
