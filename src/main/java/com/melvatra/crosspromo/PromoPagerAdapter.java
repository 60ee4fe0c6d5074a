package com.melvatra.crosspromo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One photo a page. Photos past the unlock state show dimmed, as a RelativeLayout with a note.
 */
public class PromoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ViewPager viewPager;
    private final List<Integer> photos;
    private int unlockState;
    private UnlockListener listener;

    public PromoPagerAdapter(Context context, ViewPager viewPager, int unlockState, List<Integer> photos) {
        this.context = context;
        this.viewPager = viewPager;
        this.unlockState = unlockState;
        this.photos = photos;
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Falls back to the resource itself when the page's photos are not decoded yet.
        Bitmap bitmap = PhotoLoader.getLoaded(photos.get(position));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(photos.get(position));
        }
        View page = image;
        // Positions from unlockState on are locked. With unlockState 6, indexes 0 to 5 are open.
        if (position >= unlockState) {
            image.setAlpha(0.3f);
            RelativeLayout locked = new RelativeLayout(context);
            locked.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView note = new TextView(context);
            note.setText(R.string.photo_locked);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            locked.addView(note, params);
            // The listener is read now, so pages built before setListener get no click handling.
            locked.setOnClickListener(listener);
            page = locked;
        }
        // The returned view is also the key that isViewFromObject and destroyItem get back.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public boolean isCurrentLocked() {
        // This compares the pager position with unlockState, the same rule used when a page is
        // built.
        return getCurrentIndex() >= unlockState;
    }

    public int getCurrentPhoto() {
        return photos.get(getCurrentIndex());
    }

    public void setUnlockState(int unlockState) {
        // Pages already built keep their locked or open look until the pager builds them again.
        this.unlockState = unlockState;
        if (listener != null) {
            listener.onUnlockChecked(0, isCurrentLocked());
        }
    }
}
