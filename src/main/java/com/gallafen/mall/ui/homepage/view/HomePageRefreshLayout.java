/*
 * Pull-to-refresh container without nested scrolling. The first child is a header laid out above
 * the top edge, the second is the content, and pulling scrolls the layout to a negative scrollY.
 * Touch interception starts a drag when the content is at its top. On release an OverScroller,
 * driven by computeScroll, moves the header to 0 or to the header height. A refresh is flagged at
 * release, but onRefresh runs only when that scroll ends, and finishRefresh later scrolls the
 * header away.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;

/**
 * 首页下拉刷新布局
 */
public class HomePageRefreshLayout extends ViewGroup {

    private View contentView;

    private float downX;
    private float downY;

    private boolean enabled = true;
    /**
     * Set at release when a refresh should run. computeScroll clears it when calling onRefresh,
     * and finishRefresh also clears it.
     */
    private boolean pendingRefresh = false;

    private int downScrollY;
    private boolean dragging;
    private boolean refreshing;
    private TextView tipsView;

    private int refreshThreshold = Utility.dp2px(40);
    private ViewConfiguration touchConfig = ViewConfiguration.get(getContext());

    private OverScroller scroller = new OverScroller(getContext());

    /**
     * True from each startScroll until computeScroll sees the scroller finished, and touches are
     * blocked meanwhile.
     */
    private boolean animating;

    private OnRefreshListener refreshListener;

    public HomePageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsView = (TextView) findViewById(R.id.tv_refresh_tips);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) return false;
        // enabled is checked first, so a disabled layout lets touches through even mid-refresh.
        // While refreshing or animating, touches are intercepted and then not handled.
        if (refreshing || animating) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) break;
                float deltaY = downY - ev.getY();
                float deltaX = downX - ev.getX();
                if (deltaY < 0
                        && Math.abs(deltaY) > touchConfig.getScaledTouchSlop()
                        && Math.abs(deltaY) - Math.abs(deltaX) > 50F
                        && !canChildScrollUp()) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);

                    //防止跳动
                    downX = ev.getX();
                    downY = ev.getY();
                    downScrollY = getScrollY();

                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = getChildAt(0);
        int height = header.getMeasuredHeight();
        int width = header.getMeasuredWidth();
        int left = (getWidth() - width) / 2;
        // The header sits centered just above the top edge, and its height becomes the refresh
        // threshold.
        header.layout(left, -height, left + width, 0);
        refreshThreshold = height;

        //首个view为刷新header，第二个为内容view
        contentView = getChildAt(1);
        contentView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || refreshing || animating) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = downY - event.getY() + downScrollY;
                if (distance > 0) distance = 0;
                // Damped by 2.5 and clamped at 0: 200px down from scrollY 0 scrolls to -80.
                scrollTo(0, (int) (distance / 2.5F));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                int current = getScrollY();
                boolean needRefresh;
                int target;
                // Past the threshold the scroll ends at minus the threshold, otherwise at 0. For
                // example, -150 with threshold 100 gives a delta of 50 and an end at -100.
                if (Math.abs(current) > refreshThreshold) {
                    target = -(current + refreshThreshold);
                    needRefresh = true;
                } else {
                    target = -current;
                    needRefresh = false;
                }
                scroller.startScroll(0, current, 0, target);
                animating = true;
                postInvalidateOnAnimation();
                // The text changes now, but onRefresh waits until computeScroll sees the scroll
                // finish.
                if (refreshListener != null && needRefresh) {
                    if (tipsView != null) {
                        tipsView.setText("刷新中");
                    }
                    refreshing = true;
                    pendingRefresh = true;
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller position and asks for another frame. Once the scroller
        // stops, a pending refresh fires once; pendingRefresh is only set when a listener existed.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (pendingRefresh) {
            pendingRefresh = false;
            refreshListener.onRefresh();
        }
        // Checked after the scroll step, so animating clears on the first frame in which the
        // scroller is done.
        if (animating && scroller.isFinished()) {
            animating = false;
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnable() {
        return enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the header scrolls back out of sight and a pull can refresh again. */
    public void finishRefresh() {
        refreshing = false;
        pendingRefresh = false;
        // Scrolls by -getScrollY(): from -100 the delta is 100, ending at 0.
        scroller.startScroll(0, getScrollY(), 0, -getScrollY());
        animating = true;
        postInvalidateOnAnimation();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean canChildScrollUp() {
        // A ParentRecyclerView counts as scrollable if it or its scrolled inner child can still
        // move up.
        if (contentView instanceof ParentRecyclerView) {
            return contentView.canScrollVertically(-1) || ((ParentRecyclerView) contentView).isChildScrolled();
        } else {
            return contentView.canScrollVertically(-1);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
