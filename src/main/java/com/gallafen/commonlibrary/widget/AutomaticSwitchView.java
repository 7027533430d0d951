/*
 * A vertical ticker that cycles through adapter items in two child views. Each run() binds the
 * current and next positions, slides the current view up by maxY while the next slides in from
 * below, and then advances currentPos. The end callback of the current view's animation calls
 * run() again, so each step takes DELAY plus DURATION, 4 seconds. Detaching sets stop and cancels
 * the animations, and reattaching clears stop and restarts the loop.
 */
package com.gallafen.commonlibrary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.gallafen.mall.common.utils.common.Utility;

public class AutomaticSwitchView extends FrameLayout {

    public static final long DELAY = 3000;

    public static final long DURATION = 1000;

    // 当前的显示的View
    public View currentView;

    // 滚动到的View
    public View nextView;

    public BaseAdapter adapter;

    public int currentPos = 0;

    public int count;

    /**
     * The slide distance in pixels; it is updated to the measured height on each measure pass.
     */
    public int maxY;

    public TranslateAnimation yAnimatorCurrent;

    public TranslateAnimation yAnimatorNext;

    /**
     * Set while detached; run() returns immediately while this is true.
     */
    public boolean stop;

    public Context mContext;

    public AutomaticSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Used as the slide distance when no measured height is available yet at init.
     */
    public int mDefaultHeight = Utility.dp2px(73.0F);

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        // The first adapter builds the child views. Later calls refresh count, keep the position
        // within it, and reuse the existing views.
        if (currentView == null) {
            init();
        } else {
            // 更新Adapter
            count = adapter.getCount();
            // If the list shrank, the position starts again from the first item so that getView is
            // not asked for a missing index.
            if (currentPos >= count) {
                currentPos = 0;
            }
        }
    }

    @TargetApi(11)
    private void init() {
        removeAllViews();
        // Only the first item is shown at first, and with one item there is no next view, so
        // nothing animates.
        currentView = adapter.getView(0, currentView, this);
        addView(currentView);

        count = adapter.getCount();

        if (adapter.getCount() > 1) {
            nextView = adapter.getView(1, nextView, this);

            if (maxY == 0) {
                maxY = mDefaultHeight;
            }

            addView(nextView);
            run();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts the loop only if a detach stopped it, so attaching does not start a second
        // loop.
        if (stop) {
            stop = false;
            run();
        }
    }

    @TargetApi(11)
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stop is set before the animations are cancelled, so any run() reached through their end
        // callback returns at once.
        stop = true;

        if (yAnimatorCurrent != null) {
            yAnimatorCurrent.cancel();
        }

        if (yAnimatorNext != null) {
            yAnimatorNext.cancel();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        maxY = getMeasuredHeight();
    }

    @TargetApi(11)
    private void run(){
        // 只有一项时没有可切换的下一个View
        if (stop || adapter==null || nextView == null)    return;

        // Rebinding both views each step makes currentView show the item that just slid in,
        // because neither animation keeps its final offset.
        currentView= adapter.getView(currentPos, currentView, this);

        // At the last position the next view wraps to item 0.
        if (currentPos + 1 < count) {
            nextView = adapter.getView(currentPos + 1, nextView, this);
        } else {
            nextView = adapter.getView(0, nextView, this);
        }

        if (yAnimatorCurrent != null) {
            currentView.clearAnimation();
            yAnimatorCurrent.cancel();
        }

        // The slide starts after DELAY and moves the current view up by one full view height.
        yAnimatorCurrent = new TranslateAnimation(0, 0, 0, -maxY);
        yAnimatorCurrent.setDuration(DURATION);
        yAnimatorCurrent.setStartOffset(DELAY);
        yAnimatorCurrent.setFillAfter(false);
        yAnimatorCurrent.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @TargetApi(11)
            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the next step; this is what keeps the ticker cycling.
                run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        currentView.startAnimation(yAnimatorCurrent);

        // next
        if (yAnimatorNext != null) {
            nextView.clearAnimation();
            yAnimatorNext.cancel();
        }

        // The incoming view starts maxY below and ends at its normal position, in step with the
        // outgoing view.
        yAnimatorNext = new TranslateAnimation(0, 0, maxY, 0);
        yAnimatorNext.setDuration(DURATION);
        yAnimatorNext.setStartOffset(DELAY);
        yAnimatorCurrent.setFillAfter(false);
        nextView.startAnimation(yAnimatorNext);

        // For example, with 3 items the position goes 0, 1, 2, 0.
        currentPos = (currentPos + 1) % count;
    }

}
