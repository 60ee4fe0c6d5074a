package com.melvatra.crosspromo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the items into pages. The first page is free; the others open once the app is unlocked
 * by a rating, which also ends the ads.
 */
public class Paginator<T> {
    /**
     * Shared by all instances and read once. Only refresh changes it, so a rating elsewhere shows
     * only after refresh.
     */
    private static Boolean unlocked;

    private final Context context;
    private int pageSize;
    private List<T> items;
    private final List<List<T>> pages = new ArrayList<>();
    private int currentPage;

    public Paginator(Context context) {
        this.context = context;
    }

    /**
     * pageSize must be above zero before apply, which divides by it.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Paginator<T> setItems(List<T> items) {
        this.items = items;
        return this;
    }

    /**
     * Splits the items; the current page is the first one that the unlock state leaves locked, or
     * the last page.
     */
    public void apply() {
        pages.clear();
        for (int start = 0; start < items.size(); start += pageSize) {
            // Pages are subList views of items. A structural change to items makes them fail on
            // later use.
            pages.add(items.subList(start, Math.min(start + pageSize, items.size())));
        }
        // With page_size 6 and pageSize 6, a locked app gets 6 / 6 = 1, the second page. Unlocked,
        // the result clamps to the last page. With no items it is -1.
        currentPage = Math.min(getUnlockState(context) / pageSize, pages.size() - 1);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static boolean hasAds(Context context) {
        return !isUnlocked(context);
    }

    public static boolean isUnlocked(Context context) {
        if (unlocked == null) {
            refresh(context);
        }
        return unlocked;
    }

    /**
     * How many photos from the first are open.
     */
    public static int getUnlockState(Context context) {
        // When unlocked, every index is below Integer.MAX_VALUE, so all photos are open.
        return isUnlocked(context) ? Integer.MAX_VALUE : context.getResources().getInteger(R.integer.page_size);
    }

    /** Reads the unlock state again. */
    public static void refresh(Context context) {
        unlocked = RatingTracker.isRated(context);
    }
}
