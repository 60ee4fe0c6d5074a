package com.melvatra.crosspromo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.Random;

public class ShuffleAdapter extends ListAdapterBase {
    public ShuffleAdapter(RecyclerView.Adapter actualAdapter, Activity context) {
        super(actualAdapter, context);
    }

    @Override
    protected boolean areItemsEqual(Object first, Object second) {
        // Always true, so any app with the same package counts as a duplicate.
        return true;
    }

    @Override
    protected void onItemRemoved(Object removedItem) {
    }

    @Override
    protected int getRandomPosition(int maxSize) {
        Random rand = new Random();
        // The range is 0 to size minus 1, so an ad is never appended last. nextInt throws on 0,
        // but placeAd returns on an empty list before this call.
        return rand.nextInt(items.size());
    }
}
