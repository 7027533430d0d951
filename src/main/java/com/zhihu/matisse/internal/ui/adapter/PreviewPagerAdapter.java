/*
 * Backs a ViewPager with one full-size ImageView page per Item in an in-memory list. Pages are
 * made on demand and tagged with their Item, and getItemPosition maps a page back to its item's
 * current index. addAll does not notify, so callers must call notifyDataSetChanged after it, as
 * ViewPager requires when the count changes.
 */
package com.zhihu.matisse.internal.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.gallafen.mall.picture.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of full-size pictures in the picker's preview screens.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final ArrayList<Item> mItems = new ArrayList<>();

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * An out-of-range position, such as -1 or size(), gives null instead of throwing.
     */
    public Item getMediaItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void addAll(List<Item> items) {
        // A null list is ignored.
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void removeItem(Item item) {
        // Removes by equals. The notify makes ViewPager ask getItemPosition for every page.
        mItems.remove(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mItems.get(position).loadThumbnail(view, true);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // getItemPosition reads this tag to find the page's item.
        view.setTag(mItems.get(position));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }

    /** A page whose picture left the list is dropped, so removeItem shows at once. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        Object item = ((View) object).getTag();
        int index = mItems.indexOf(item);
        // With items A, B, C and B removed, C's page reports index 1 and B's page reports
        // POSITION_NONE.
        return index == -1 ? POSITION_NONE : index;
    }
}
