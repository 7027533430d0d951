/*
 * Adds pull-to-refresh to a ViewGroup whose first child is a header and whose second is the
 * content. The touch hooks decide when a downward drag belongs to this layout and scroll the whole
 * layout to negative Y so the header shows. On release, the OverScroller either springs back to 0
 * or parks the header at its full height. computeScroll drives that animation and, once it ends,
 * calls the listener a single time. The refreshing, refreshPending and settling flags are shared
 * by the touch, scroll and release methods, and they gate touch handling. The caller ends a
 * refresh with showReleaseState, which scrolls the header back out.
 */
package com.r2.diablo.framework.windvane.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.OverScroller;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.gallafen.mall.res.DiabloResIds;

public class WVDiabloRefreshLayout extends ViewGroup {
    /**
     * When this field is set and AndroidInstantRuntime.support accepts a method's key, the method
     * passes its arguments to ipc$dispatch and skips its own body; every method in the class
     * starts with this check.
     */
    public static transient IpChange $ipChange;

    public TextView refreshTipsView;
    public View contentView;

    /**
     * Starts at 40 dp, but each onLayout replaces it with the header's measured height. It is both
     * the pull threshold and the offset at which the header stays open while refreshing.
     */
    public int refreshHeight = DeviceInfo.dpToPx(getContext(), 40);

    public float downX;
    public float downY;
    /**
     * Scroll offset when the gesture began; onTouchEvent adds the finger movement to it so a drag
     * continues from where the layout already was.
     */
    public int startScrollY;
    public boolean dragging;
    public boolean enabled = true;
    /**
     * Set by a release past the threshold and cleared only by showReleaseState; while true,
     * touches are intercepted but not handled.
     */
    public boolean refreshing;
    /**
     * One-shot flag that tells computeScroll to call onRefresh after the release animation
     * finishes.
     */
    public boolean refreshPending = false;
    /**
     * True while a scroller animation is running; it blocks drags until computeScroll sees the
     * scroller finished.
     */
    public boolean settling;

    public OnRefreshListener refreshListener;

    public ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    public OverScroller scroller = new OverScroller(getContext());

    public WVDiabloRefreshLayout(Context context) {
        super(context);
    }

    public WVDiabloRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVDiabloRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public void setEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "601762350")) {
            ipChange.ipc$dispatch("601762350", new Object[]{this, Boolean.valueOf(enable)});
        } else {
            this.enabled = enable;
        }
    }

    // ends the refresh and scrolls the header back out of view
    public void showReleaseState() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-755377705")) {
            ipChange.ipc$dispatch("-755377705", new Object[]{this});
            return;
        }
        refreshing = false;
        if (refreshTipsView != null) {
            refreshTipsView.setText("松开刷新");
        }
        // Scrolls down by refreshHeight from the current offset, so a layout resting at the
        // refresh offset ends at 0 (header 80 px: from -80 to 0).
        scroller.startScroll(0, getScrollY(), 0, refreshHeight);
        settling = true;
        postInvalidateOnAnimation();
    }

    public boolean isRefreshing() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1117096930")) {
            return ((Boolean) ipChange.ipc$dispatch("-1117096930", new Object[]{this})).booleanValue();
        }
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-63290078")) {
            ipChange.ipc$dispatch("-63290078", new Object[]{this, refreshListener});
        } else {
            this.refreshListener = refreshListener;
        }
    }


    @Override
    public void computeScroll() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1907232601")) {
            ipChange.ipc$dispatch("-1907232601", new Object[]{this});
            return;
        }

        // Each frame advances the scroller, applies its position and asks for another frame until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            // This runs on the first frame after the animation ends, so the listener fires with
            // the header already open. The flag is cleared before the call, so one release gives
            // one onRefresh.
            if (refreshPending) {
                refreshPending = false;
                refreshListener.onRefresh();
            }
        }

        // Clearing settling here lets onInterceptTouchEvent and onTouchEvent handle drags again.
        if (settling && scroller.isFinished()) {
            settling = false;
        }
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1251553002")) {
            ipChange.ipc$dispatch("-1251553002", new Object[]{this});
            return;
        }

        super.onFinishInflate();

        // The tips view is looked up among the inflated children and may be absent, which is why
        // every setText is guarded.
        refreshTipsView = (TextView) findViewById(DiabloResIds.wv_diablo_tv_refresh_tips);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "62737798")) {
            return ((Boolean) ipChange.ipc$dispatch("62737798", new Object[]{this, ev})).booleanValue();
        }

        if (!enabled) {
            return false;
        }

        // While refreshing or settling, every event is taken from the children, and onTouchEvent
        // then returns false for it.
        if (refreshing || settling) {
            return true;
        } else {
            // intercept a downward drag once the content can no longer scroll up
            boolean result = false;

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A down only records the origin and never intercepts, so children still
                    // receive taps and their own scrolling.
                    dragging = false;
                    downX = ev.getX();
                    downY = ev.getY();
                    startScrollY = getScrollY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        float diffY = downY - ev.getY();
                        float diffX = downX - ev.getX();

                        // All four tests must pass: the finger moved down, past the touch slop,
                        // the vertical move beats the horizontal one by more than 50 px, and the
                        // content is at its top. For example, with a slop of 16, dy 80 and dx 10
                        // give 80 > 16 and 70 > 50, so the drag is intercepted.
                        if (diffY < 0 && Math.abs(diffY) > viewConfiguration.getScaledTouchSlop() && Math.abs(diffY) - Math.abs(diffX) > 50 && !canChildScrollUp()) {
                            dragging = true;
                            // Stops ancestors from taking the rest of this gesture once this
                            // layout owns the drag.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            result = true;
                            // Resets the origin to the interception point, because onTouchEvent
                            // gets the following moves but no down for this gesture, so the pull
                            // starts from zero.
                            downX = ev.getX();
                            downY = ev.getY();
                            startScrollY = getScrollY();
                        }
                    }
                    break;
            }
            return result;
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "510743998")) {
            ipChange.ipc$dispatch("510743998", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }

        // Needs at least two children. Child 0 is centred and placed entirely above the top edge
        // (from -height to 0), so it shows only when the layout is scrolled to a negative Y.
        View headerView = getChildAt(0);
        int headerHeight = headerView.getMeasuredHeight();
        int headerWidth = headerView.getMeasuredWidth();
        int headerLeft = (getWidth() - headerWidth) / 2;
        headerView.layout(headerLeft, -headerHeight, headerLeft + headerWidth, 0);

        refreshHeight = headerHeight;

        contentView = getChildAt(1);
        // The content and any further children all fill the full bounds and are overlaid in child
        // order.
        contentView.layout(0, 0, getWidth(), getHeight());

        for (int i = 2; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1682254196")) {
            ipChange.ipc$dispatch("-1682254196", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }

        // Children are measured first so onLayout can read the header's height; the layout's own
        // size comes from the superclass.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1446805282")) {
            return ((Boolean) ipChange.ipc$dispatch("-1446805282", new Object[]{this, event})).booleanValue();
        }
        if (!enabled || refreshing || settling) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger travel plus the start offset, clamped so the layout never scrolls past 0
                // and divided by 2.5 for resistance. For example, start 0 and finger from 100 to
                // 350 gives -250, so it scrolls to -100.
                float distance = downY - event.getY() + startScrollY;
                if (distance > 0) {
                    distance = 0;
                }
                scrollTo(0, (int) (distance / 2.5f));
                break;
            case MotionEvent.ACTION_UP:
                boolean isPulledOverThreshold = false;
                int scrollY = getScrollY();

                // With refreshHeight 80, a release at -100 passes the threshold and scrolls by 20
                // to rest at -80; a release at -60 scrolls by 60 back to 0.
                if (Math.abs(scrollY) > refreshHeight) {
                    isPulledOverThreshold = true;
                }

                int scrollDistance = isPulledOverThreshold ? -(scrollY + refreshHeight) : -scrollY;

                scroller.startScroll(0, scrollY, 0, scrollDistance);
                settling = true;
                postInvalidateOnAnimation();

                // Refresh state is entered only when a listener exists; the call itself waits for
                // computeScroll, after the header has settled.
                if (refreshListener != null && isPulledOverThreshold) {
                    if (refreshTipsView != null) {
                        refreshTipsView.setText("刷新中");
                    }
                    refreshing = true;
                    refreshPending = true;
                }

                break;
        }
        return true;
    }

    public boolean canChildScrollUp() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1804508175")) {
            return ((Boolean) ipChange.ipc$dispatch("1804508175", new Object[]{this})).booleanValue();
        }

        // WebView content blocks the pull while its own scroll position is below the top.
        if (contentView instanceof WebView) {
            return contentView.getScrollY() > 0;
        } else {
            return contentView.canScrollVertically(-1);
        }
    }
}
