package com.melvatra.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A placeholder provider whose adapter shows no items and whose hooks do nothing.
 */
public class RecyclerListView extends AdHostBase.AdProvider
{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<ItemHolder> adapter = new RecyclerView.Adapter<ItemHolder>()
    {

        @Override public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        public ItemHolder createHolder(ViewGroup parent, int viewType)
        {
            // A holder with a null itemView would throw in ViewHolder, which is why this must stay
            // unreachable.
            return new ItemHolder(null);
        }

        @Override public void onBindViewHolder(ItemHolder holder, int position)
        {
            bindHolder(holder, position);
        }

        public void bindHolder(ItemHolder holder, int position)
        {
        }

        @Override public int getItemCount()
        {
            // With a count of 0, the create and bind methods are never called.
            return 0;
        }
    };

    public RecyclerListView(Context context)
    {
        super(context);
    }

    @Override public void onRefresh()
    {

    }

    private class ItemHolder extends RecyclerView.ViewHolder
    {
        public ItemHolder(View itemView)
        {
            super(itemView);
        }
    }

    @Override
    public void onActivity(Activity activity)
    {

    }
}
