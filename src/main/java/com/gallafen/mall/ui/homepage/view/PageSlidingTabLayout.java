/*
 * Provides a horizontally scrolling row of tabs that can stay in step with a ViewPager. setData
 * builds the row through the subclass hooks createTabView and updateTabStyles. Both tab clicks and
 * pager callbacks write selectedPosition; page drags also write positionOffset and call
 * scrollToPosition, which keeps the selected tab near the tab at scrollAnchor and lets subclasses
 * draw a sliding indicator. Without a pager, a click does the scrolling and restyling itself.
 * Every scroll is reported to an OnScrollListener, which linkScrollWith uses to mirror scroll
 * position between two layouts. setData must run before pager or click events arrive, because they
 * index the tab views it creates.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabLayout
 */
public abstract class PageSlidingTabLayout extends HorizontalScrollView {

    protected ViewPager viewPager;
    /**
     * The only child of this scroll view. It holds one view per tab in order, so a child's index
     * equals its tab position.
     */
    protected LinearLayout tabContainer;
    protected List<Tab> tabs = new ArrayList<>();
    protected int tabCount;
    protected int selectedPosition = 0; //当前选中tab位置
    private final InternalPageChangeListener pageChangeListener = new InternalPageChangeListener();
    protected OnTabSelectListener tabSelectListener;
    protected int lastSelectedPosition = 0;
    protected int currentPosition = 0;
    protected LinearLayout.LayoutParams layoutParams;
    /**
     * The last target set by scrollToPosition, used to skip repeated scrollTo calls with the same
     * value. Other scrolls do not update it.
     */
    protected int scrollOffsetX = 0;
    /**
     * tabPadding is the number of pixels subtracted from the scroll target so some space stays
     * visible before the selected tab. scrollAnchor is the tab index whose unscrolled position the
     * selected tab is moved to.
     */
    protected int tabPadding = 52;
    protected int scrollAnchor = 2;
    /**
     * Read through abstract methods while these field initializers run, before any subclass field
     * is set. Overrides must therefore return values that do not depend on subclass state.
     */
    protected final int firstMargin = getFirstMargin();
    protected final int itemWidth = getItemWidth();

    public PageSlidingTabLayout(Context context) {
        this(context, null);
    }

    public PageSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setPadding(0, 0, 0, 0);

        // Added once here; setData only replaces this container's children.
        addView(tabContainer);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the new horizontal scroll on every change, whatever caused it; linkScrollWith
        // relies on this.
        if (scrollListener != null) {
            scrollListener.onScrolled(getScrollX());
        }
    }

    private void addTab(final int position, boolean selected) {
        View view = createTabView(position, selected);
        // With a pager, setCurrentItem leads to the page-change callbacks, which restyle the tabs.
        // Without one, the click does the scroll and the restyle itself.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    int left = tabContainer.getChildAt(position).getLeft();
                    // The division binds only to the conditional term. For position 0 the target
                    // is left - (itemWidth + firstMargin / 3 * 2); for any other position it is
                    // left - itemWidth.
                    scrollTo(left - (itemWidth + (selectedPosition == 0 ? firstMargin : 0) / 3 * 2), 0);
                    lastSelectedPosition = position;
                    updateTabStyles();
                    currentPosition = position;
                }
                // Notified after the selection has been applied, on either path.
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(position);
                }
            }
        });
        tabContainer.addView(view, layoutParams);
    }

    public void setData(List<Tab> tabList) {
        // A null or empty list is ignored and the current tabs stay. Otherwise every tab view is
        // rebuilt and the selection returns to tab 0.
        if(tabList != null && tabList.size() > 0) {
            this.tabs = tabList;
            tabContainer.removeAllViews();
            this.tabCount = tabList.size();
            selectedPosition = 0;
            lastSelectedPosition = 0;
            currentPosition = 0;
            // One params object is shared by all tabs, so each tab wraps its own content.
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            for (int i = 0; i < tabCount; i++) {
                addTab(i, i == 0);
            }
        }
    }

    /**
     * 滚动回调接口
     */
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setViewPager(ViewPager vp) {
        this.viewPager = vp;
        // The pager is kept even when it has no adapter, so tab clicks still call setCurrentItem,
        // but no page listener is registered in that case. Call this only after the adapter is
        // set.
        if (viewPager.getAdapter() == null) {
            Log.e("cpt", "tabLayout - viewPager为null");
            return;
        }
        // Removing the listener first stops a repeat call with the same pager from registering it
        // twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 根据选中位置和偏移量滚动，使选中tab保持在锚点tab附近
     */
    private void scrollToPosition(int position, int positionOffsetPixels) {
        if (tabCount == 0) {
            return;
        }
        // Example with scrollAnchor 2: at position 3, with tab 3's left at 300, tab 2's left at
        // 200 and no offset, the target is 300 - 200 - 52 = 48. Tab 3 thus appears where tab 2
        // sits unscrolled, less tabPadding. Positions below the anchor start from 0 instead, and
        // tabPadding is subtracted once the position or the offset is non-zero.
        int newScrollX = tabContainer.getChildAt(position).getLeft() + positionOffsetPixels;
        if (position >= scrollAnchor) {
            newScrollX -= tabContainer.getChildAt(scrollAnchor).getLeft();
        } else {
            newScrollX = 0;
        }
        if (position > 0 || positionOffsetPixels > 0) {
            newScrollX -= tabPadding;
        }
        if (newScrollX != scrollOffsetX) {
            scrollOffsetX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * 页面滑动偏移量，使指示器与ViewPager联动
     */
    protected float positionOffset;

    /**
     * Carries ViewPager page events into the tab state; only setViewPager registers it.
     */
    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the drag, so selectedPosition follows it during
            // a swipe. The pixel offset is scaled by the tab's width rather than the page's, so
            // the strip moves one tab per page. invalidate redraws any indicator drawn from
            // positionOffset.
            selectedPosition = position;
            PageSlidingTabLayout.this.positionOffset = positionOffset;
            scrollToPosition(position, (int) (positionOffset * tabContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            lastSelectedPosition = position;
            updateTabStyles();
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the drag settles, snaps to the current item with zero offset so the strip ends
            // at that item's resting scroll.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToPosition(viewPager.getCurrentItem(), 0);
            }
        }
    }

    public abstract View createTabView(int position, boolean selected);

    public abstract void updateTabStyles();

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

    public interface OnScrollListener {
        void onScrolled(int offset);
    }

    public abstract int getFirstMargin();

    public abstract int getItemWidth();

    public void linkScrollWith(final PageSlidingTabLayout other) {
        // Each layout mirrors the other's scroll. The inequality check stops the echo: when the
        // mirrored scroll is reported back, the offsets already match. Any earlier scroll listener
        // on either layout is replaced, since each layout holds only one.
        other.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(int offset) {
                if (offset != getScrollX()) {
                    scrollTo(offset, 0);
                }
            }
        });

        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(int offset) {
                if (offset != other.getScrollX()) {
                    other.scrollTo(offset, 0);
                }
            }
        });
    }

    public static class Tab {
        public String title;
    }
}
