package com.melvatra.crosspromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.crosspromote.model.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The images of the promoted apps, kept in the app's private storage: an app's icon is read from
 * there once saved, else from the app's resources.
 */
public class AdStorage {
    private final Context context;
    private final File dir;

    public AdStorage(Context context) {
        this.context = context;
        this.dir = new File(context.getFilesDir(), "crosspromo");
    }

    /**
     * A kept icon wins. A missing or undecodable file falls back to the drawable named by
     * getIconName, and with neither the bitmap stays null.
     */
    public App load(App app) {
        Bitmap bitmap = null;
        if (hasCachedImages(app)) {
            bitmap = BitmapFactory.decodeFile(iconFile(app).getPath());
        }
        if (bitmap == null) {
            // getIdentifier returns 0 when no drawable has that name.
            int id = context.getResources().getIdentifier(app.getIconName(), "drawable", context.getPackageName());
            bitmap = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
        }
        app.setBitmap(bitmap);
        return app;
    }

    /** True when any image of the app is kept. */
    public boolean hasCachedScreenshots(App app) {
        // list() returns null when the folder does not exist; that counts as nothing kept.
        String[] files = new File(dir, app.getPackageName()).list();
        return files != null && files.length > 0;
    }

    /** True when the app's icon is kept. */
    public boolean hasCachedImages(App app) {
        return iconFile(app).exists();
    }

    /**
     * Needs a non-null bitmap. A folder that mkdirs cannot make shows up as the stream's
     * exception.
     */
    public void saveImages(App app) throws Exception {
        File file = iconFile(app);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored.
            app.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private File iconFile(App app) {
        // Example: package a.b gives files/crosspromo/a.b/icon.png.
        return new File(new File(dir, app.getPackageName()), "icon.png");
    }
}
