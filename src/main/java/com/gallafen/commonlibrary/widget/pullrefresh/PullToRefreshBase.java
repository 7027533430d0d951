/*
 * Handles pull gestures around a scrolling child by using the container's own scroll offset: a
 * negative scrollY reveals the header, a positive one reveals the footer, and 0 shows just the
 * child. Header and footer are kept out of view by negative top and bottom padding equal to their
 * heights, which is recomputed on each size change. onInterceptTouchEvent decides when a move
 * belongs to a pull. onTouchEvent turns finger travel into damped scrolling through
 * pullHeaderLayout and pullFooterLayout, which also set the layouts' states. On release it starts
 * a refresh or a load, or animates back.
 */
package com.gallafen.commonlibrary.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical container around one scrolling view (createRefreshableView): pulled down at its top
 * it shows the header and, released past the header's height, refreshes; pulled up at its end (when
 * pull loading is on) it loads more. The listener hears both; the owner ends them with
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        /** A gesture ended with the view scrolled to its end while pull loading is off. */
        default void onToBottom(PullToRefreshBase<V> refreshView) {
        }
    }

    /** Finger travel is divided by this, so the header follows at a damped pace. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Duration in milliseconds of each settle animation.
     */
    private static final long SCROLL_DURATION = 150;

    protected T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    /**
     * Pull-up loading starts off and needs setPullLoadEnabled(true).
     */
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    /**
     * Set by refreshLoadingViewsSize; both stay 0 until the first size change, and they serve as
     * the release thresholds.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private final int mTouchSlop;
    /**
     * The last finger y already consumed; onTouchEvent advances it only by whole damped pixels.
     */
    private float mLastMotionY = -1;
    /**
     * Whether this container owns the current gesture instead of the child; set while intercepting
     * and cleared on up or cancel.
     */
    private boolean mIsHandledTouchEvent;
    private ValueAnimator mScroll;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        // The order is header, child, footer from top to bottom, so the negative padding hides the
        // first and the last.
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the child the remaining space until onSizeChanged sets
        // its height.
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout2(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The scrolling view fills the visible height; header and footer sit outside it.
        ViewGroup.LayoutParams params = mRefreshableView.getLayoutParams();
        // Pinning the child to the container's height keeps header and footer fully outside the
        // visible area; the layout request is posted so it runs after the current size change.
        if (params != null && params.height != h) {
            params.height = h;
            ((LayoutParams) params).weight = 0;
            post(this::requestLayout);
        }
    }

    /** Hides header and footer outside the visible area by negative padding of their heights. */
    public void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout != null ? mHeaderLayout.getContentSize() : 0;
        mFooterHeight = mFooterLayout != null ? mFooterLayout.getContentSize() : 0;
        // For a 180px header the top padding is -180, so the header sits just above the visible
        // area until scrollY goes negative.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        // Without a header, pull refresh is off whatever the flag says.
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    /** Loading more when scrolling reaches the end; subclasses attach their own footer for it. */
    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setLastUpdatedLabel(label);
        }
        if (mFooterLayout != null) {
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout != null && mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        // Loading more is tracked by the footer's REFRESHING state, not by LOADING.
        return mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    /** Shows the header refreshing and tells the listener, as a released pull does. */
    public void startRefreshing() {
        if (isPullRefreshing()) {
            return;
        }
        // The state is set before the scroll and the listener call, so isPullRefreshing is already
        // true while they run; the header is then held fully open at -mHeaderHeight.
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        smoothScrollTo(-mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts loading more and tells the listener, as a released pull-up does. */
    public void startLoading() {
        if (isPullLoading()) {
            return;
        }
        // A footer showing no more data keeps that state, but the listener is still told.
        if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        if (mHeaderLayout != null) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
        }
        // Only a scroll toward the header is undone, so a footer still open for loading stays
        // where it is.
        if (getScrollY() < 0) {
            smoothScrollTo(0);
        }
    }

    public void onPullUpRefreshComplete() {
        if (mFooterLayout != null && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
        if (getScrollY() > 0) {
            smoothScrollTo(0);
        }
    }

    /** Moves the header by the (damped) finger travel and updates its pull or release state. */
    public void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // A move up past the resting point is clamped to 0 instead of scrolling into the footer.
        // With scrollY -10 and delta -15, -10 + 15 = 5 is not below 0, so the view stops at 0.
        if (delta < 0 && oldScrollY - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A positive, downward delta lowers scrollY and reveals more of the header; the delta is
        // cut to whole pixels.
        scrollBy(0, -(int) delta);
        if (mHeaderLayout != null && mHeaderHeight != 0) {
            mHeaderLayout.onPull(Math.abs(getScrollY()) / (float) mHeaderHeight);
        }
        if (isPullRefreshEnabled() && !isPullRefreshing()) {
            // For a 180px header, scrollY -200 gives RELEASE_TO_REFRESH and -150 gives
            // PULL_TO_REFRESH; the state is left alone while a refresh runs.
            mHeaderLayout.setState(Math.abs(getScrollY()) > mHeaderHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    public void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // This mirrors the header case: a downward move that would cross 0 stops at 0.
        if (delta > 0 && oldScrollY - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        if (mFooterLayout != null && mFooterHeight != 0) {
            mFooterLayout.onPull(Math.abs(getScrollY()) / (float) mFooterHeight);
        }
        // The footer state is not changed while loading or while it shows no more data, so a
        // release cannot reach RELEASE_TO_REFRESH and start a load then.
        if (isPullLoadEnabled() && !isPullLoading()
                && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(Math.abs(getScrollY()) > mFooterHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    private void smoothScrollTo(int y) {
        // A running settle is cancelled first, so two animations never set scrollY at the same
        // time.
        if (mScroll != null) {
            mScroll.cancel();
        }
        mScroll = ValueAnimator.ofInt(getScrollY(), y).setDuration(SCROLL_DURATION);
        mScroll.addUpdateListener(a -> scrollTo(0, (Integer) a.getAnimatedValue()));
        mScroll.start();
    }

    private boolean canPullDown() {
        return isPullRefreshEnabled() && isReadyForPullDown();
    }

    private boolean canPullUp() {
        return isPullLoadEnabled() && isReadyForPullUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // onToBottom fires on any up that reaches interception while the child is at its end and
        // pull loading is off. It runs before the other checks, so it does not need a pull to be
        // possible.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isPullLoadEnabled()
                && mRefreshListener != null && isReadyForPullUp()) {
            mRefreshListener.onToBottom(this);
        }
        // When neither pull is possible, every event is left to the child.
        if (!canPullDown() && !canPullUp()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel end the gesture and are never taken from the child here; onTouchEvent
        // handles the release when this view already owns the gesture.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsHandledTouchEvent = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = event.getY() - mLastMotionY;
            // While refreshing or loading, any move is considered, even one within the slop, so an
            // open header or footer can be pushed back at once.
            if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                mLastMotionY = event.getY();
                // Down at the top pulls the header; up at the end pulls the footer; a header or
                // footer already out keeps the gesture.
                if (canPullDown()) {
                    // The header check wins when both pulls are possible; a header or footer
                    // already out (scrollY not 0) keeps the gesture in either direction.
                    mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY > 0.5f;
                } else if (canPullUp()) {
                    mIsHandledTouchEvent = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                }
            }
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // A down only records the position; returning false means this view gets the rest
                // of the gesture only by intercepting it.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = event.getY() - mLastMotionY;
                // Only whole damped pixels are consumed: deltaY 7 gives 7 / 2.5 = 2.8, cut to 2,
                // so 5px are taken and the other 2px carry into the next move.
                mLastMotionY += (int) (deltaY / OFFSET_RADIO) * OFFSET_RADIO;
                // The sign of scrollY picks the side, and at 0 the header is tried first, so a
                // pull that starts from rest goes to the header when that pull is allowed.
                if (canPullDown() && getScrollY() <= 0) {
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    return true;
                } else if (canPullUp() && getScrollY() >= 0) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    return true;
                }
                // Neither pull applies, so the gesture is given up.
                mIsHandledTouchEvent = false;
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                mIsHandledTouchEvent = false;
                if (getScrollY() < 0) {
                    // A release past the header's height starts a refresh; otherwise the header
                    // settles open if a refresh is already running, or closed if not.
                    if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
                    }
                } else if (getScrollY() > 0) {
                    if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                        // The footer is then held fully open while loading.
                        smoothScrollTo(mFooterHeight);
                    } else {
                        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
                    }
                }
                // A release at scrollY exactly 0 moves nothing but still consumes the event.
                return true;
            default:
                return false;
        }
    }
}
