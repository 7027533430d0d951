/*
 * Shows one-line announcements that scroll upward one at a time and loop without a visible jump.
 * setData builds a TextView for each item, plus a copy of the last item before them and a copy of
 * the first item after them. While the view is attached, a self-reposting Runnable scrolls one
 * view height at each interval, and computeScroll snaps from the trailing copy back to the real
 * first item.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.jump.JumpHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;

import java.util.List;

public class AnnouncementView extends ViewGroup implements Runnable {

    private boolean running;
    /**
     * Set when a scroll heads for the trailing copy of the first item; the computeScroll that runs
     * after that scroll ends jumps back to child 1.
     */
    boolean wrapPending;
    int intervalMs = 3000;
    /**
     * Child index now in view; child 0 and the last child are copies, so the data index is
     * currentIndex - 1.
     */
    int currentIndex = 1;
    private List<ItemBean> items;
    private ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(
        MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    private OverScroller scroller = new OverScroller(getContext());
    private OnIndexChangeListener listener;

    public AnnouncementView(Context context) {
        super(context);
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView createItemView(final ItemBean item) {
        TextView textView = new TextView(getContext());
        textView.setText(item.getTitle());
        textView.setTextColor(0xFFB66D2F);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(Utility.dp2px(10.0F), 0, Utility.dp2px(27.0F), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.jump(getContext(), item.getTargetUrl());
                AcLogger.log(false, "home_notice_v2", String.valueOf(item.getId()), "", "");
                StatEventBuilder event = new StatEventBuilder();
                event.setSpot(HomeTrackLogger.spotForTips(String.valueOf(item.getPosition())));
                event.setType("tips");
                event.setItemId(String.valueOf(item.getId()));
                event.setTitle(item.getTitle());
                event.setPosition(item.getPosition());
                HomeTrackLogger.record(event);
            }
        });
        return textView;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (wrapPending) {
            wrapPending = false;
            scrollTo(0, getHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i spans i*height to (i+1)*height, so scrollY = i*height shows child i.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, getHeight() * i, getWidth(), getHeight() * (i + 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // resolveSize(0, spec) returns the spec size only for EXACTLY and 0 otherwise, so the view
        // shows only when it gets an exact size.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    private void scrollToNext() {
        currentIndex++;
        // With 3 items there are 5 children, and indices 1, 2, 3 show items 0, 1, 2. Going from 3
        // to 4 reaches the trailing copy, so the index resets to 1 and wrapPending is set, while
        // the scroll below still animates onto child 4.
        if (currentIndex == getChildCount() - 1) {
            currentIndex = 1;
            wrapPending = true;
        }
        if (listener != null) {
            listener.onIndexChanged(currentIndex - 1);
        }
        scroller.startScroll(0, getScrollY(), 0, getHeight());
        postInvalidateOnAnimation();
    }

    @Override
    public void run() {
        scrollToNext();
        // Reposts itself, so scrolling repeats every intervalMs until stop removes the callback.
        postDelayed(this, intervalMs);
    }

    public void setData(List<ItemBean> items) {
        if (!ComponentDiffUtil.hasChanged(items, this.items)) {
            return;
        }
        this.items = items;
        currentIndex = 1;
        wrapPending = false;
        scroller.forceFinished(true);
        removeAllViews();
        addView(createItemView(items.get(items.size() - 1)), itemLayoutParams);
        for (int i = 0; i < items.size(); i++) {
            addView(createItemView(items.get(i)), itemLayoutParams);
        }
        addView(createItemView(items.get(0)), itemLayoutParams);
        // Posted because the height is known only after layout; scrolling down one height shows
        // child 1, the real first item.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, getHeight());
            }
        });
        if (listener != null) {
            listener.onIndexChanged(0);
        }
        start();
    }

    public void setListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Needs at least two items; the running flag keeps one posted Runnable when start is
        // called by both setData and onAttachedToWindow.
        if (items != null && items.size() > 1 && getChildCount() > 0) {
            if (!running) {
                running = true;
                postDelayed(this, intervalMs);
            }
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
    }

    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }
}
