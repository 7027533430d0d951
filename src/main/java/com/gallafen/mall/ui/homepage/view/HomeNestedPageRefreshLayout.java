/*
 * Pull-to-refresh container that lays its first child, a header, above its top edge and reveals it
 * by scrolling itself to a negative scrollY. Input comes from nested scrolling when the
 * nestedScrollingEnabled attribute is true, its default from API 21. Otherwise it comes from the
 * layout's own touch interception. On release settle() animates either back to 0 or to the header
 * height, then calls the refresh listener, and holdAtRefresh() later scrolls the header away. A
 * header, or a view inside it, that implements PullListener hears when a pull starts and ends.
 */
package com.gallafen.mall.ui.homepage.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.uc.webview.export.WebView;

public class HomeNestedPageRefreshLayout extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Second child, set on each layout. canChildScrollUp reads it, so it is null before the first
     * layout.
     */
    private View contentView;

    private float downX;
    private float downY;

    private boolean enabled = true;

    /**
     * holdAnimator retracts the header after a refresh, and settleAnimator moves it to its resting
     * place on release. Both feed scrollTo through onAnimationUpdate.
     */
    private ValueAnimator holdAnimator;
    private ValueAnimator settleAnimator;

    private int scrollStartY;
    private boolean dragging;
    private boolean refreshing;
    private TextView tipsView;

    /**
     * Starts at 40dp, but every layout replaces it with the header's measured height.
     */
    private int refreshThreshold = Utility.dp2px(40);
    private ViewConfiguration touchConfig = ViewConfiguration.get(getContext());

    private HomePageRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Chooses the input path: true uses the nested scrolling callbacks and turns the touch
     * handlers off, false does the reverse.
     */
    private boolean nestedEnabled;
    /**
     * Set once a pre-scroll reaches this layout in the current nested gesture, so a stop without
     * any pull does not settle.
     */
    private boolean nestedScrolled;
    private NestedScrollingChildHelper nestedChildHelper;
    private NestedScrollingParentHelper nestedParentHelper;

    private boolean pullNotified;
    private PullListener pullListener;

    private NestedScrollingChildHelper getNestedScrollingChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    private NestedScrollingParentHelper getNestedScrollingParentHelper() {
        if (nestedParentHelper == null) {
            nestedParentHelper = new NestedScrollingParentHelper(this);
        }
        return nestedParentHelper;
    }

    public HomeNestedPageRefreshLayout(Context context) {
        this(context, null);
    }

    public HomeNestedPageRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNestedPageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both animators run for 300 ms over int values that are filled in just before each start.
        holdAnimator = ObjectAnimator.ofInt(0);
        holdAnimator.setDuration(300);
        holdAnimator.addUpdateListener(this);
        holdAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the header retracts the hold animation shows "刷新完成". At the end it resets
                // the text to "松开刷新" and reports the pull as released.
                if (tipsView != null) {
                    tipsView.setText("刷新完成");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tipsView != null) {
                    tipsView.setText("松开刷新");
                }
                if (pullNotified && pullListener != null) {
                    pullListener.onPullRelease();
                    pullNotified = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (tipsView != null) {
                    tipsView.setText("松开刷新");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        settleAnimator = ObjectAnimator.ofInt(0);
        settleAnimator.setDuration(300);
        settleAnimator.addUpdateListener(this);

        // Below Lollipop nested mode is forced off and the attribute is not read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            nestedEnabled = false;
        } else {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.HomeNestedPageRefreshLayout, 0, 0);
            nestedEnabled = typedArray.getBoolean(R.styleable.HomeNestedPageRefreshLayout_nestedScrollingEnabled, true);
            typedArray.recycle();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTo(0, (Integer) animation.getAnimatedValue());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsView = (TextView) findViewById(R.id.tv_refresh_tips);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a refresh every touch is taken here, so the content cannot be scrolled or tapped.
        if (refreshing) {
            return true;
        }
        if (!enabled || nestedEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = ev.getX();
                downY = ev.getY();
                scrollStartY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) break;
                float deltaY = downY - ev.getY();
                float deltaX = downX - ev.getX();
                // A pull starts only when all of these hold: the finger moves down past the touch
                // slop, the vertical move beats the horizontal one by more than 50px, and the
                // content is at its top. For example, 60px down and 5px across passes only if the
                // slop is under 60.
                if (deltaY < 0
                        && Math.abs(deltaY) > touchConfig.getScaledTouchSlop()
                        && Math.abs(deltaY) - Math.abs(deltaX) > 50F
                        && !canChildScrollUp()) {
                    dragging = true;
                    // Parents may no longer intercept for the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);

                    //防止跳动
                    downX = ev.getX();
                    downY = ev.getY();
                    scrollStartY = getScrollY();

                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Needs at least two children. Child 0 is centered horizontally in the band from -height
        // to 0, so it only shows when scrollY is negative.
        View header = getChildAt(0);
        int height = header.getMeasuredHeight();
        int width = header.getMeasuredWidth();
        int left = (getWidth() - width) / 2;
        header.layout(left, -height, left + width, 0);
        // Because the threshold equals the header height, the refresh resting position is exactly
        // one header above the top.
        refreshThreshold = height;

        if (header instanceof ViewGroup) {
            pullListener = findPullListener((ViewGroup) header);
        }

        //首个view为刷新header，第二个为内容view
        contentView = getChildAt(1);
        contentView.layout(0, 0, getWidth(), getHeight());
        // Children after the content are laid out over it at full size.
        for (int i = 2; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (refreshing || !enabled || !nestedEnabled) return;
        nestedScrolled = true;
        // dy < 0 means the finger pulls down, which is taken only when the content is at its top.
        // dy > 0 is taken while the header shows, so the header is pushed back first.
        if ((dy < 0 && !canChildScrollUp()) || (dy > 0 && getScrollY() < 0)) {
            //内容已到顶时下拉，或头部已露出时上推
            if (dy < 0) dy /= 2.5f;
            if (getScrollY() + dy > 0) dy = -getScrollY();
            scrollBy(0, dy);
            notifyPullStart();
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        nestedScrolled = false;
        return enabled && nestedEnabled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        // Settles only if this gesture actually moved the header and the content is still at its
        // top.
        if (!enabled || refreshing || !nestedScrolled || !nestedEnabled) return;
        if (!canChildScrollUp()) {
            settle();
            getNestedScrollingChildHelper().onStopNestedScroll(target);
            getNestedScrollingParentHelper().onStopNestedScroll(target);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || refreshing || nestedEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                scrollStartY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger's travel is added to the starting scrollY, clamped at 0 and damped by
                // 2.5. For example, 250px down from scrollY 0 scrolls to -100.
                float distance = downY - event.getY() + scrollStartY;
                if (distance > 0) distance = 0;
                scrollTo(0, (int) (distance / 2.5F));
                notifyPullStart();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                settle();
                break;
        }
        return true;
    }

    private void settle() {
        // refreshing is set before animating, so touch and nested input stay blocked while the
        // header settles.
        refreshing = true;
        int current = getScrollY();
        boolean needRefresh = false;
        int target;
        // Past the threshold the header rests at the refresh position: current -150 with threshold
        // 100 gives target 50 and an end at -100. At or under the threshold it returns to 0: -60
        // gives target 60.
        if (Math.abs(current) > refreshThreshold) {
            target = -(current + refreshThreshold);
            needRefresh = true;
        } else {
            target = -current;
            needRefresh = false;
        }
        // The animator is reused, so the previous settle's listener is removed before one bound to
        // this result is added.
        settleAnimator.removeAllListeners();
        settleAnimator.setIntValues(current, current + target);
        final boolean shouldRefresh = needRefresh;
        settleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When a refresh starts the lock stays on until holdAtRefresh. Otherwise the lock
                // is lifted and the pull is reported as released.
                if (refreshListener != null && shouldRefresh) {
                    if (tipsView != null) {
                        tipsView.setText("刷新中");
                    }
                    refreshListener.onRefresh();
                } else {
                    refreshing = false;
                    if (pullNotified && pullListener != null) {
                        pullListener.onPullRelease();
                    }
                    pullNotified = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        settleAnimator.start();
    }

    public void holdAtRefresh() {
        // Clears the lock, and animates only when the header rests exactly at the refresh
        // position, scrolling from minus the threshold to 0.
        refreshing = false;
        if (Math.abs(getScrollY()) == refreshThreshold) {
            holdAnimator.setIntValues(getScrollY(), getScrollY() + refreshThreshold);
            holdAnimator.start();
        }
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public void setOnRefreshListener(HomePageRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean canChildScrollUp() {
        // Nested content counts as scrollable if it or its scrolled inner child can move up. For
        // the imported WebView type the result is always false, so a pull can start at any scroll.
        if (contentView instanceof ParentRecyclerView) {
            return contentView.canScrollVertically(-1) || ((ParentRecyclerView) contentView).isChildScrolled();
        } else if (contentView instanceof WebView){
            return false;
        } else {
            return contentView.canScrollVertically(-1);
        }
    }

    /**
     * Checks the container itself, then its children in order. It returns the first child that is
     * a PullListener, or descends into the first child ViewGroup and returns what that search
     * finds.
     */
    private PullListener findPullListener(ViewGroup container) {
        if (container == null) return null;
        if (container instanceof PullListener) {
            return (PullListener) container;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PullListener) {
                return (PullListener) child;
            } else if (child instanceof ViewGroup) {
                return findPullListener((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Sends onPullStart once per pull. The flag is cleared when holdAnimator ends or when a
     * release settles back without a refresh.
     */
    public void notifyPullStart() {
        if (!pullNotified) {
            pullNotified = true;
            if (pullListener != null) {
                pullListener.onPullStart();
            }
        }
    }


    /**
     * onPullStart comes from notifyPullStart, and onPullRelease when the header has gone back
     * after a pull.
     */
    public interface PullListener {
        void onPullStart();

        void onPullRelease();
    }
}
