package com.melvatra.crosspromo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.crosspromote.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of the caller's adapter with the promoted apps placed among them. Each entry of
 * items is either the position of a caller's item or a promoted App.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityListener {
    /**
     * Kept apart from the wrapped adapter's view types, so that adapter must never use
     * Integer.MIN_VALUE itself.
     */
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;

    /**
     * Positions are read once at construction, so later changes to the wrapped adapter's items are
     * not picked up here.
     */
    protected final List<Object> items = new ArrayList<>();
    private final RecyclerView.Adapter actualAdapter;
    protected final Activity activity;
    protected AdEventListener listener;

    public ListAdapterBase(RecyclerView.Adapter actualAdapter, Activity activity) {
        this.actualAdapter = actualAdapter;
        this.activity = activity;
        // The positions go in before any ad, since placeAd skips placement while items is empty. A
        // wrapped adapter with no items therefore shows no ads.
        for (int i = 0; i < actualAdapter.getItemCount(); i++) {
            items.add(i);
        }
        AdStorage storage = new AdStorage(activity);
        for (App app : CrossPromoLoader.loadApps(activity)) {
            placeAd(storage.load(app));
        }
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    private void placeAd(App app) {
        // Apps already installed are never placed.
        if (items.isEmpty() || AppInstallChecker.isInstalled(activity, app)) {
            return;
        }
        for (Object item : items) {
            // An app counts as a duplicate only when the package matches and areItemsEqual agrees.
            if (item instanceof App && ((App) item).getPackageName().equals(app.getPackageName()) && areItemsEqual(item, app)) {
                return;
            }
        }
        // getRandomPosition must return an index from 0 to items.size(), or add throws.
        items.add(getRandomPosition(items.size()), app);
    }

    /**
     * Drops the promoted apps that were installed since they were placed.
     */
    @Override
    public void onActivity(Activity activity) {
        // Going from the end keeps the indexes not yet visited unchanged by remove.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof App && AppInstallChecker.isInstalled(activity, (App) item)) {
                items.remove(i);
                onItemRemoved(item);
            }
        }
        // This runs even when nothing was removed.
        notifyDataSetChanged();
    }

    protected abstract boolean areItemsEqual(Object first, Object second);

    protected abstract void onItemRemoved(Object removedItem);

    protected abstract int getRandomPosition(int maxSize);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Wrapped items are stored as their position in the wrapped adapter.
        return item instanceof App ? AD_VIEW_TYPE : actualAdapter.getItemViewType((Integer) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) {
            return actualAdapter.onCreateViewHolder(parent, viewType);
        }
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.app_banner_layout, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (!(item instanceof App)) {
            actualAdapter.onBindViewHolder(holder, (Integer) item);
            return;
        }
        final App app = (App) item;
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(app.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_description)).setText(app.getShortDescription());
        ((ImageView) holder.itemView.findViewById(R.id.tv_icon)).setImageBitmap(app.getBitmap());
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launch comes first. With no listener set, the next call throws inside the
                // try, and the app has still been opened.
                AdLauncher.launch(activity, app.getPackageName());
                try {
                    listener.onAdClicked(ListAdapterBase.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
