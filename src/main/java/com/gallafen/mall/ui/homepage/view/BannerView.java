/*
 * Runs the home banner as a ViewPager that is also its own auto-play Runnable. setData replaces
 * the item list, rebuilds the pages, jumps to page 0, reports it and reschedules the timer. Each
 * tick moves one page on, wrapping from the last page to the first, then schedules the next tick.
 * Every scheduling first removes the pending one, so ticks do not pile up. Attaching starts the
 * timer and detaching stops it. Swiped and automatic page changes both reach the single external
 * listener through a pager listener added in the constructor.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.mall.ui.homepage.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: one BannerImageView per item, turning to the next page every three seconds
 * while shown; listeners hear of each page that comes into view.
 */
public class BannerView extends ViewPager implements Runnable {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    /**
     * Backing list shared with BannerAdapter. It is cleared and refilled in place, so the adapter
     * always reads the current items.
     */
    private final List<ItemBean> items = new ArrayList<>();
    /**
     * Holds one external listener; setting another replaces it.
     */
    private OnPageChangeListener pageChangeListener;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new BannerAdapter());
        // Forwards pager selections to the external listener. The field is read when each event
        // fires, so a listener set later still hears swipes.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setData(List<ItemBean> data) {
        items.clear();
        items.addAll(data);
        getAdapter().notifyDataSetChanged();
        // Jumps without animation, so after a reload the pager is back on the first page.
        setCurrentItem(0, false);
        // Reports page 0 by hand, so the listener hears the first page after every reload even if
        // the pager was already on it. An empty list reports nothing.
        if (pageChangeListener != null && !items.isEmpty()) {
            pageChangeListener.onPageSelected(0);
        }
        restartAutoPlay();
    }

    /**
     * Removing first keeps at most one tick pending. With zero or one item, or while detached, no
     * new tick is posted.
     */
    private void restartAutoPlay() {
        removeCallbacks(this);
        if (items.size() > 1 && isAttachedToWindow()) {
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    public void run() {
        // Moves to the next page with wrap-around: with 3 items, page 2 gives (2+1)%3 = 0, the
        // first page. Unlike the jump in setData, this one uses the pager's default animated
        // scroll.
        setCurrentItem((getCurrentItem() + 1) % items.size());
        restartAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick before the view leaves the window, so it does not fire on a
        // detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BannerImageView page = new BannerImageView(container.getContext());
            ItemBean item = items.get(position);
            // Writes a 1-based position into the shared item: page 0 stores 1. The list's own item
            // is changed, not a copy.
            item.setPosition(position + 1);
            page.setItem(item);
            page.loadImage();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so setData always shows freshly built pages.
            return POSITION_NONE;
        }
    }
}
