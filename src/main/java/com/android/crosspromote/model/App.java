package com.android.crosspromote.model;

import android.graphics.Bitmap;

/**
 * A promoted app.
 */
public class App {
    /**
     * Never null-checked here; AdProviderChain and AdStorage use it as a map key and a folder
     * name.
     */
    private final String packageName;
    private String title;
    private final String shortDescription;
    private final String iconName;
    /**
     * Null until AdStorage.load finds an icon; AdConfig treats a null bitmap, like a null title,
     * as not showable.
     */
    private Bitmap bitmap;
    /**
     * Starts false, so an app stays hidden until something calls setOnline(true), such as
     * AdConfig.resolve.
     */
    private boolean online;
    private int downloadCount;

    public App(String packageName, String title, String shortDescription, String iconName) {
        this.packageName = packageName;
        this.title = title;
        this.shortDescription = shortDescription;
        this.iconName = iconName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    /** The name of the icon's drawable in the app's resources. */
    public String getIconName() {
        return iconName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** True when the app may be shown. */
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
