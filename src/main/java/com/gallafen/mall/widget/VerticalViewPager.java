/*
 * Reuses ViewPager's horizontal paging for vertical swipes. Each touch event's coordinates are
 * remapped so that vertical movement looks horizontal, and a page transformer cancels the sideways
 * slide and moves pages vertically instead. A built-in listener tracks whether scrolling is under
 * way, and setOnPageChangeListener wraps the caller's listener to add the settled-position
 * callback.
 */
package com.gallafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that pages up and down: swipes are read with x and y swapped and each page slides in
 * vertically. Its listener also hears when scrolling has settled, with the page it settled on.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // ViewPager slides each page sideways by position widths; translating by -position
                // widths cancels that, and position heights moves it vertically, e.g. position 1
                // sits one full height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private boolean scrolling;

    {
        // Instance initializers run after ViewPager's constructor and before setPageTransformer,
        // so this listener is in place from construction despite its place in the file.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging and settling both count as scrolling; only idle clears it.
                scrolling = state != SCROLL_STATE_IDLE;
            }
        });
    }

    /** Whether a page is moving (dragged or settling). */
    public boolean isScrolling() {
        return scrolling;
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        // Takes the nested listener type, so this overloads ViewPager's setter rather than
        // replacing it, and each call adds one more wrapper instead of swapping the old one.
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastOffsetPixels;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Kept so that onScrollStateChanged reports the offset of the most recent scroll
                // frame.
                lastOffsetPixels = positionOffsetPixels;
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
                // Runs after the plain state callback, with the current item at that moment.
                listener.onScrollStateChanged(getCurrentItem(), lastOffsetPixels, state != SCROLL_STATE_IDLE);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y's share of the height to the same share of the width and the reverse: on a
        // 1080x1920 view (540, 960) stays put, while (0, 1920) becomes (1080, 0).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place, so the caller's MotionEvent holds the swapped coordinates
        // afterwards.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice gives back the original point (x to y/h*w and back to x), so children see
        // real coordinates when the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        /** Scrolling started (isScrolling) or settled on the page at position. */
        void onScrollStateChanged(int position, int positionOffset, boolean isScrolling);
    }
}
