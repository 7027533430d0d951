/*
 * A vertical, auto-scrolling one-line notice bar. setData builds one TextView per item, plus a
 * copy of the last item placed before the first and a copy of the first placed after the last.
 * onLayout stacks all of them at the view's own height, and setData starts a repeating timer. Each
 * run tick advances currentIndex and starts an OverScroller scroll of one view height.
 * computeScroll applies that scroll frame by frame and, once a scroll onto the trailing copy ends,
 * snaps back to the real first item so the loop looks unbroken. Auto-scroll starts on window
 * attach and stops on detach, and the listener receives the 0-based item index whenever it
 * changes.
 */
package com.gallafen.mall.main2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.gallafen.mall.main2.bean.ItemBean;

import com.gallafen.mall.stat.StatTracker;
import com.gallafen.base.common.ListUtils;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.List;

/**
 * 公告栏滚动效果，子项与本视图等高
 */
public class AnnouncementView extends ViewGroup implements Runnable {

    public interface ItemChangeListener {
        void onItemChanged(ItemBean item, int index);
    }

    /**
     * Delay between steps in milliseconds, used both for the first post in startAutoScroll and for
     * each repost in run.
     */
    public int intervalMs = 3000;
    /**
     * Index of the shown child, not of the item: child 0 holds the copy of the last item, so child
     * 1 is items[0] and the item index is currentIndex - 1.
     */
    public int currentIndex = 1;
    public OverScroller scroller;
    public LayoutParams childLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    public List<ItemBean> items;
    public AnnouncementView.ItemChangeListener listener;
    /**
     * Keeps startAutoScroll from posting a second timer while one is already pending.
     */
    public boolean autoScrolling;
    /**
     * Set when a step lands on the trailing copy of the first item; computeScroll clears it and
     * snaps back once the scroll animation has finished.
     */
    public boolean wrapPending;

    public AnnouncementView(Context context) {
        super(context);
        scroller = new OverScroller(getContext());
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(getContext());
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(getContext());
    }

    /**
     * Builds a white, 12sp, single-line label for one item, ellipsized at the end. A click opens
     * the item's target URL and reports a click whose spm and position are 1-based, so position 0
     * is reported as "1".
     */
    public final TextView createItemView(final ItemBean item, final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getTitle());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        textView.setPadding(DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 12.0F), 0, DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 27.0F), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.open(item.getTargetUrl(), null);
                StatTracker.StatEventBuilder builder = new StatTracker.StatEventBuilder();
                builder.setSpm(StatTracker.buildSpm("announcement", String.valueOf(position + 1)));
                builder.setTargetUrl(item.getTargetUrl());
                builder.setItemId(String.valueOf(item.getId()));
                builder.setTitle(item.getTitle());
                builder.setPosition(position + 1);
                StatTracker.instance.reportClick(builder);
            }
        });
        return textView;
    }

    public void startAutoScroll() {
        // Needs at least two items and built children, so a single item is shown without
        // scrolling; the autoScrolling flag makes repeated calls harmless.
        if (items != null && items.size() > 1 && getChildCount() > 0 && !autoScrolling) {
            autoScrolling = true;
            postDelayed(this, intervalMs);
        }
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        // Removes any pending run post so no further steps start; a scroll already in progress
        // still finishes through computeScroll.
        removeCallbacks(this);
    }

    @Override
    public void computeScroll() {
        // While the OverScroller is still running, apply its current offset and request another
        // animation frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (wrapPending) {
            wrapPending = false;
            scrollTo(0, getHeight());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i occupies the band from height*i to height*(i+1), so a scrollY of height*i shows
        // exactly child i.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, getHeight() * i, getWidth(), getHeight() * (i + 1));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With a wanted size of 0, resolveSize returns the spec size only for EXACTLY specs and 0
        // otherwise, so the parent must give exact width and height.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    public void run() {
        // Each tick advances one item and reposts itself, so stepping continues until
        // stopAutoScroll removes the callback.
        scrollToNext();
        postDelayed(this, intervalMs);
    }

    public void setData(List<ItemBean> items) {
        if (items != null && !items.isEmpty()) {
            // An unchanged list keeps the current views and scroll position.
            if (!ListUtils.hasChanged(items, this.items)) {
                return;
            }
            stopAutoScroll();
            // Cancels any running scroll and pending snap so they cannot act on the rebuilt
            // children.
            scroller.abortAnimation();
            wrapPending = false;
            this.items = items;
            currentIndex = 1;
            removeAllViews();
            // 首尾各补一个副本，便于无缝循环滚动
            addView(createItemView(items.get(items.size() - 1), items.size() - 1), childLayoutParams);
            for (int i = 0; i < items.size(); i++) {
                addView(createItemView(items.get(i), i), childLayoutParams);
            }
            addView(createItemView(items.get(0), 0), childLayoutParams);
            // Deferred to the message queue so the height it uses is the one available when the
            // post runs, which brings child 1 (items[0]) into view.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, getHeight());
                }
            });
            if (listener != null) {
                listener.onItemChanged(items.get(0), 0);
            }
            startAutoScroll();
        }
    }

    public void setListener(AnnouncementView.ItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Example with 3 items and 5 children: from currentIndex 3 (items[2]), the increment gives 4,
     * which equals childCount - 1. currentIndex resets to 1 and wrapPending is set, while the
     * scroll still moves down onto the copy of items[0], and the listener reports index 0.
     */
    public final void scrollToNext() {
        if (++currentIndex == getChildCount() - 1) {
            currentIndex = 1;
            wrapPending = true;
        }
        if (listener != null && items != null && currentIndex - 1 < items.size()) {
            listener.onItemChanged(items.get(currentIndex - 1), currentIndex - 1);
        }
        // Always scrolls one view height down from the current offset; index and offset stay in
        // step because computeScroll realigns the offset after a wrap.
        scroller.startScroll(0, getScrollY(), 0, getHeight());
        postInvalidateOnAnimation();
    }
}
