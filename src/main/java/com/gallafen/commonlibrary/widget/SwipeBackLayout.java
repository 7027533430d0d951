/*
 * Lets the user drag the first child down, and reports the drag to a listener. Interception waits
 * for a downward move past the touch slop. Once the gesture is taken, onTouchEvent moves the child
 * by the distance from the down point and reports it as a fraction of the layout's height. On
 * release it snaps the child back and reports whether the drag passed a third of the height.
 */
package com.gallafen.commonlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout its content can be dragged down out of: the listener follows the drag and hears at the
 * end whether it went far enough (a third of the height) to close.
 */
public class SwipeBackLayout extends FrameLayout {
    private final int mTouchSlop;
    private OnSwipeBackListener mListener;
    private float mDownY;
    private boolean mDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is kept for onTouchEvent, which measures the whole drag from it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop) {
            mDragging = true;
        }
        // Once a downward move passes the slop, the gesture stays intercepted until the next down;
        // upward moves are left to the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no child, the layout moves itself.
        View content = getChildCount() > 0 ? getChildAt(0) : this;
        // Upward drags are clamped to 0, so the content never moves above its place.
        float dy = Math.max(0, ev.getY() - mDownY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(dy);
                if (mListener != null) {
                    mListener.onViewPositionChanged(content, 0, getHeight() == 0 ? 0 : dy / getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // For a layout 900px tall the threshold is 300, so a release at dy 450 reports
                // true. The child snaps back either way, and closing is left to the listener.
                boolean finished = dy > getHeight() / 3f;
                content.setTranslationY(0);
                mDragging = false;
                if (mListener != null) {
                    mListener.onViewSwipeFinished(content, finished);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View view, float swipeBackFractionX, float swipeBackFractionY);

        void onViewSwipeFinished(View view, boolean isEnd);
    }
}
