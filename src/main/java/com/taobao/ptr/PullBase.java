package com.taobao.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull engine of the pull-to-refresh widgets: a layout around one content view (its child) with a
 * start layout laid out before the content and an end layout after it, both out of sight. When the
 * content cannot scroll further towards a side that the mode permits, dragging along the pull
 * direction (0 vertical, 1 horizontal) scrolls this layout by half the finger's way and brings that
 * side's layout in. Subclasses make the two layouts and follow the pull through the hooks: the
 * current side (a / a_8), each step (a_9), the rest offset on release (a(Mode, float, int)) and the
 * release itself (b(Mode, float, int)).
 */
public abstract class PullBase extends FrameLayout {
    /** The finger moves this many times the pulled distance. */
    public static final float FRICTION = 2.0f;
    public static final int SCROLL_DURATION = 250;
    /** How long a side stays in place before it goes back when asked not to go at once. */
    public static final int SCROLL_PAUSE = 600;

    /** Which sides may be pulled; also the side that is pulled now (getCurrentMode). */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a scroll of the layout has ended. */
    public interface f_2 {
        void a();
    }

    public Mode mode = Mode.BOTH;
    public Mode currentMode = Mode.DISABLED;
    public int pullDirection;
    /** Optional: sets the refresh offset and the distance cap of a side (PtrBase). */
    public PullDistanceAdapter pullAdapter;
    public int touchSlop;
    public float initialMotion;
    public float initialOther;
    public float lastMotion;
    public boolean pulling;
    public ValueAnimator scroller;
    public Runnable pendingScroll;

    public PullBase(Context context) {
        this(context, null);
    }

    public PullBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addSideLayout(b(context, Mode.PULL_FROM_START, attrs));
        addSideLayout(a(context, Mode.PULL_FROM_END, attrs));
        a(mode, pullDirection);
    }

    /** Makes the start layout. */
    public abstract PullLayout b(Context context, Mode mode, AttributeSet attrs);

    /** Makes the end layout. */
    public abstract PullLayout a(Context context, Mode mode, AttributeSet attrs);

    public abstract PullLayout getStartLayout();

    public abstract PullLayout getEndLayout();

    public final void addSideLayout(View layout) {
        int length = pullDirection == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        super.addView(layout, -1, new LayoutParams(pullDirection == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, length));
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final int getPullDirectionInternal() {
        return pullDirection;
    }

    public final PullDistanceAdapter getPullAdapter() {
        return pullAdapter;
    }

    /** The content: the child that is not a side layout. */
    public final View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getStartLayout() && child != getEndLayout()) {
                return child;
            }
        }
        return null;
    }

    /** Sets the side pulled now (DISABLED: none). */
    public final void a(Mode current) {
        if (currentMode != current) {
            currentMode = current;
            a_8(current);
        }
    }

    /** The side pulled now changed. */
    public void a_8(Mode current) {
    }

    /** The mode (sides that may be pulled) was set, with the pull direction. */
    public void a(Mode mode, int pullDirection) {
    }

    /** The current side was pulled to offset (negative towards the start); xy is the finger's way. */
    public void a_9(Mode mode, float xy, int offset) {
    }

    /** The finger left after pulling the current side to offset. */
    public void b(Mode mode, float xy, int offset) {
    }

    /** Where the layout rests once the finger leaves at offset (0: on the content). */
    public int a(Mode mode, float xy, int offset) {
        return 0;
    }

    /** Whether a pull from the start may begin: the content is at its start. */
    public boolean a_10() {
        View content = getContentView();
        return content == null || (pullDirection == 0 ? !content.canScrollVertically(-1) : !content.canScrollHorizontally(-1));
    }

    /** Whether a pull from the end may begin: the content is at its end. */
    public boolean b_5() {
        View content = getContentView();
        return content == null || (pullDirection == 0 ? !content.canScrollVertically(1) : !content.canScrollHorizontally(1));
    }

    /** Whether a side may go back at once (else it stays in place for SCROLL_PAUSE first). */
    public boolean c_3() {
        return true;
    }

    public final int getScrollOffset() {
        return pullDirection == 0 ? getScrollY() : getScrollX();
    }

    public final void setScrollOffset(int offset) {
        if (pullDirection == 0) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    /** Scrolls the layout to offset, then calls done. */
    public final void a(int offset, f_2 done) {
        a(offset, true, done);
    }

    /** Scrolls the layout to offset (after SCROLL_PAUSE unless immediate), then calls done. */
    public final void a(final int offset, boolean immediate, final f_2 done) {
        stopScroll();
        pendingScroll = new Runnable() {
            @Override
            public void run() {
                pendingScroll = null;
                scroller = ValueAnimator.ofInt(getScrollOffset(), offset).setDuration(SCROLL_DURATION);
                scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setScrollOffset((Integer) animation.getAnimatedValue());
                    }
                });
                scroller.addListener(new AnimatorListenerAdapter() {
                    boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!canceled && done != null) {
                            done.a();
                        }
                    }
                });
                scroller.start();
            }
        };
        if (immediate) {
            pendingScroll.run();
        } else {
            postDelayed(pendingScroll, SCROLL_PAUSE);
        }
    }

    public final void stopScroll() {
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
            pendingScroll = null;
        }
        if (scroller != null) {
            scroller.cancel();
            scroller = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        View start = getStartLayout();
        View end = getEndLayout();
        if (pullDirection == 0) {
            start.layout(0, -start.getMeasuredHeight(), width, 0);
            end.layout(0, height, width, height + end.getMeasuredHeight());
        } else {
            start.layout(-start.getMeasuredWidth(), 0, 0, height);
            end.layout(width, 0, width + end.getMeasuredWidth(), height);
        }
    }

    public final float along(MotionEvent event) {
        return pullDirection == 0 ? event.getY() : event.getX();
    }

    public final float across(MotionEvent event) {
        return pullDirection == 0 ? event.getX() : event.getY();
    }

    /** Starts a pull when the finger has moved past the touch slop towards a side that may be pulled now. */
    public final boolean startPull(MotionEvent event) {
        float diff = along(event) - initialMotion;
        if (Math.abs(diff) <= touchSlop || Math.abs(diff) <= Math.abs(across(event) - initialOther)) {
            return false;
        }
        if (diff > 0 && mode.permitsPullStart() && a_10()) {
            a(Mode.PULL_FROM_START);
        } else if (diff < 0 && mode.permitsPullEnd() && b_5()) {
            a(Mode.PULL_FROM_END);
        } else {
            return false;
        }
        stopScroll();
        pulling = true;
        lastMotion = along(event);
        return true;
    }

    public final int pulledOffset() {
        float way = initialMotion - lastMotion;
        return Math.round((currentMode == Mode.PULL_FROM_START ? Math.min(way, 0) : Math.max(way, 0)) / FRICTION);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = along(event);
                initialOther = across(event);
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    startPull(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = along(event);
                initialOther = across(event);
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    startPull(event);
                    return true;
                }
                lastMotion = along(event);
                int offset = pulledOffset();
                setScrollOffset(offset);
                a_9(currentMode, lastMotion - initialMotion, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return false;
                }
                pulling = false;
                Mode pulled = currentMode;
                int released = pulledOffset();
                // The rest offset is asked before the release is told, so a release that ends at
                // once (and scrolls back) has the last word.
                a(a(pulled, lastMotion - initialMotion, released), null);
                b(pulled, lastMotion - initialMotion, released);
                return true;
            default:
                return pulling;
        }
    }
}
