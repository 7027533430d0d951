/*
 * Vertical, auto-rotating one-line text ticker whose children are TextViews, each as tall as the
 * view and stacked by onLayout. setData wraps the item list with a copy of the last item in front
 * and a copy of the first at the end. scrollToNext then scrolls down one height every
 * intervalMillis. On reaching the trailing copy it sets wrapPending, and computeScroll jumps back
 * to the real first item once the animation ends, so the loop looks endless. currentIndex,
 * wrapPending and the scroller are shared between these steps. Auto-scroll starts on attach and
 * stops on detach.
 */
package com.gallafen.mall.main3.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.gallafen.mall.main3.bean.ItemBean;

import com.gallafen.mall.stat.StatTracker;
import lib.shop.mall.home.stat.TrackParams;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.r2.diablo.arch.component.navigation.Navigation;

import java.util.List;

public class AnnouncementView extends ViewGroup implements Runnable {
    /**
     * The real items. The child views number items.size() + 2 because of the two wrap copies.
     */
    public List<ItemBean> items;

    public interface PageChangeListener {
        void onPageSelected(ItemBean item, int position);
    }

    /**
     * Guards startAutoScroll so run() is never posted twice at once.
     */
    public boolean autoScrolling;
    /**
     * Set when the scroll now running ends on the trailing copy of the first item; computeScroll
     * consumes it.
     */
    public boolean wrapPending;

    /**
     * Delay between auto-scroll steps, in milliseconds.
     */
    public int intervalMillis = 3000;
    public ViewGroup.LayoutParams childLayoutParams;
    public OverScroller scroller;
    public AnnouncementView.PageChangeListener pageListener;
    /**
     * Index of the child being shown. Child 0 is the copy of the last item, so 1 is the first real
     * item and items index = currentIndex - 1.
     */
    public int currentIndex = 1;

    {
        childLayoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scroller = new OverScroller(getContext());
    }

    public AnnouncementView(Context context) {
        super(context);
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * index is the item's position in items. The click tracking reports it 1-based, both in the
     * spm and in the position.
     */
    public final TextView createItemView(final ItemBean entity, final int index) {
        TextView textView = new TextView(getContext());
        textView.setText(entity.getTitle());
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        textView.setPadding(DeviceInfo.dp2px(EnvironmentSettings.getInstance().getAppContext(), 12f), 0, DeviceInfo.dp2px(EnvironmentSettings.getInstance().getAppContext(),27f), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(entity.getTargetUrl(),null);

                TrackParams trackEvent = new TrackParams();
                trackEvent.setSpm(StatTracker.buildSpm("textlink", String.valueOf(index + 1)));
                trackEvent.setUrl(entity.getTargetUrl());
                trackEvent.setItemId(String.valueOf(entity.getId()));
                trackEvent.setTitle(entity.getTitle());
                trackEvent.setPosition(index + 1);
                trackEvent.setDavinciId(entity.getDavinciId());
                trackEvent.setDavinciName(entity.getDavinciName());
                StatTracker.report(false, trackEvent, entity.hashCode());
            }
        });

        return textView;
    }

    public void startAutoScroll() {
        // Rotation needs at least two items and built children; a single item stays still.
        if (items == null || items.size() <= 1 || getChildCount() <= 0 || autoScrolling) {
            return;
        }
        autoScrolling = true;
        postDelayed(this, intervalMillis);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(this);
    }

    @Override
    public void computeScroll() {
        // Applies one animation step per frame while the scroller runs. After it finishes, a
        // pending wrap resets the position without animation.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (wrapPending) {
            // jump from the trailing copy of the first item back to the real first item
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
        // Child i occupies the band from i * height to (i + 1) * height, so scrollY = k *
        // getHeight() shows child k.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, getHeight() * i, getWidth(), getHeight() * (i + 1));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The size comes purely from the parent's spec. EXACTLY and AT_MOST give the spec size,
        // while UNSPECIFIED gives 0, so the view needs a bounded height.
        int wSize = resolveSize(0, widthMeasureSpec);
        int hSize = resolveSize(0, heightMeasureSpec);
        setMeasuredDimension(wSize, hSize);
    }

    @Override
    public void run() {
        scrollToNext();
        // Re-posts itself, so it repeats until stopAutoScroll removes the callback.
        postDelayed(this, intervalMillis);
    }

    public final void scrollToNext() {
        // With 3 items there are 5 children, and currentIndex goes 1, 2, 3, then 4 == 5 - 1. There
        // it resets to 1 and sets wrapPending, yet the scroll below still animates onto child 4,
        // the first-item copy, before computeScroll jumps to child 1.
        if (++currentIndex == getChildCount() - 1) {
            currentIndex = 1;
            wrapPending = true;
        }
        // Reports the item by its real index. Thanks to the reset above, it reports item 0 when
        // the copy comes into view.
        if (pageListener != null && items != null && currentIndex - 1 < items.size()) {
            pageListener.onPageSelected(items.get(currentIndex - 1), currentIndex - 1);
        }
        // Scrolls one child height down from the current position.
        scroller.startScroll(0, getScrollY(), 0, getHeight());
        postInvalidateOnAnimation();
    }

    public void setListener(AnnouncementView.PageChangeListener listener) {
        pageListener = listener;
    }

    public void setData(final List<ItemBean> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Stops any timer and any running animation and clears the wrap state before the children
        // are rebuilt, so an old step cannot act on new children.
        stopAutoScroll();
        scroller.forceFinished(true);
        wrapPending = false;
        currentIndex = 1;
        this.items = items;
        removeAllViews();
        // copy of the last item in front
        addView(createItemView(items.get(items.size() - 1), items.size() - 1), childLayoutParams);
        // all items
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(items.get(i), i), childLayoutParams);
        }
        // copy of the first item at the end
        addView(createItemView(items.get(0), 0), childLayoutParams);
        // Deferred with post so that getHeight() is read later rather than now. Scrolling by one
        // height shows child 1, the first real item, instead of the leading copy.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, getHeight());
            }
        });
        if (pageListener != null) {
            // Tells the listener about the first item at once, because currentIndex starts on it.
            pageListener.onPageSelected(items.get(0), 0);
        }
        startAutoScroll();
    }
}
