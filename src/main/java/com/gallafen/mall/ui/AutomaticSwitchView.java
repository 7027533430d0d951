/*
 * Shows adapter items in a frame that slides one item up and out while the next slides in from
 * below, then repeats. setAdapter must come first: on its first call, setupViews adds a first and
 * a second child. When there are at least two items, setupViews then starts switchToNext. Each
 * switchToNext call binds currentIndex into firstView and the following item, wrapping to 0, into
 * mSecondView. It then starts both slides with a 3000 ms hold and a 1000 ms move. The outgoing
 * slide's end callback calls switchToNext again, so the rotation keeps itself going with no timer.
 * Detaching sets detached and cancels both slides, and attaching clears the flag and starts a new
 * cycle.
 */
package com.gallafen.mall.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.arch.library.base.util.DensityUtil;

public class AutomaticSwitchView extends FrameLayout {
    /**
     * Checked first by each instance method: when AndroidInstantRuntime.support reports a
     * replacement for that method's id, the call goes to ipc$dispatch with this and the arguments,
     * and the local body is skipped.
     */
    public static transient IpChange $ipChange;
    public BaseAdapter adapter;
    public TranslateAnimation firstAnimation;
    /**
     * The item on show. It is passed back to getView as the reusable view, so each cycle rebinds
     * the same child rather than adding a new one.
     */
    public View firstView;
    /**
     * Index of the item bound to firstView in the next cycle. It always advances modulo itemCount,
     * and setAdapter resets it to 0 when the item count shrinks below it.
     */
    public int currentIndex;
    /**
     * Slide distance used by setupViews when no measure has happened yet: 73 dp converted to
     * pixels.
     */
    public int defaultHeight;
    /**
     * While true, switchToNext returns at once, which breaks the chain of end callbacks and stops
     * the rotation.
     */
    public boolean detached;
    public int itemCount;
    /**
     * Distance in pixels that both slides travel. It is refreshed on every onMeasure, and slides
     * that are already built keep the value they were created with.
     */
    public int measuredHeight;
    public TranslateAnimation mSecondAnimation;
    public View mSecondView;

    public AutomaticSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.currentIndex = 0;
        this.defaultHeight = DensityUtil.dp2px(73);
    }

    /**
     * Called from the anonymous listener to start the next cycle on the view that owns it.
     */
    public static void triggerSwitch(AutomaticSwitchView view) {
        view.switchToNext();
    }

    /**
     * Example with itemCount 3 and currentIndex 2: firstView shows item 2, mSecondView shows item
     * 0, and currentIndex then becomes (2 + 1) % 3 = 0.
     */
    @TargetApi(11)
    public final void switchToNext() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1656275331")) {
            ipChange.ipc$dispatch("-1656275331", new Object[]{this});
        } else if (!this.detached && this.adapter != null && this.itemCount > 1) {
            // Rotation needs a second item to slide in.
            this.firstView = this.adapter.getView(this.currentIndex, this.firstView, this);
            // At the last index the second view is rebound to the first item for the wrap slide.
            if (this.currentIndex + 1 < this.itemCount) {
                this.mSecondView = this.adapter.getView(this.currentIndex + 1, this.mSecondView, this);
            } else {
                this.mSecondView = this.adapter.getView(0, this.mSecondView, this);
            }
            // A slide still pending from an earlier cycle is removed from the view and cancelled
            // before a new one replaces it.
            if (this.firstAnimation != null) {
                this.firstView.clearAnimation();
                this.firstAnimation.cancel();
            }
            // Moves firstView from its place to minus measuredHeight on Y, so it leaves by its own
            // height. With a height of 200 px it ends 200 px above. Because fill-after is false,
            // the view snaps back to its place when the slide ends, ready to be rebound.
            this.firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-this.measuredHeight));
            this.firstAnimation.setDuration(1000);
            this.firstAnimation.setStartOffset(3000);
            this.firstAnimation.setFillAfter(false);
            // Only the end of the outgoing slide drives the rotation: each end starts the next
            // cycle, giving one switch about every 4 s.
            this.firstAnimation.setAnimationListener(new Animation.AnimationListener() {
                public static transient IpChange $ipChange;

                @Override
                @TargetApi(11)
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1680694151")) {
                        ipChange.ipc$dispatch("-1680694151", new Object[]{this, animation});
                    } else {
                        AutomaticSwitchView.triggerSwitch(AutomaticSwitchView.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "656677979")) {
                        ipChange.ipc$dispatch("656677979", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1744175726")) {
                        ipChange.ipc$dispatch("-1744175726", new Object[]{this, animation});
                    }
                }
            });
            this.firstView.startAnimation(this.firstAnimation);
            if (this.mSecondAnimation != null) {
                this.mSecondView.clearAnimation();
                this.mSecondAnimation.cancel();
            }
            // Enters from measuredHeight below to its resting place, with the same offset and
            // duration, so both children move together.
            this.mSecondAnimation = new TranslateAnimation(0.0f, 0.0f, (float) this.measuredHeight, 0.0f);
            this.mSecondAnimation.setDuration(1000);
            this.mSecondAnimation.setStartOffset(3000);
            this.firstAnimation.setFillAfter(false);
            this.mSecondView.startAnimation(this.mSecondAnimation);
            // Keeps the index in range 0 to itemCount - 1 and wraps to 0 after the last item.
            this.currentIndex = (this.currentIndex + 1) % this.itemCount;
        }
    }

    public BaseAdapter getAdapter() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-134682903") ? (BaseAdapter) ipChange.ipc$dispatch("-134682903", new Object[]{this}) : this.adapter;
    }

    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1637214508")) {
            ipChange.ipc$dispatch("-1637214508", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Restarts the rotation only after a detach. Clear the flag before switchToNext, or the
        // call would return without restarting the rotation.
        if (this.detached) {
            this.detached = false;
            switchToNext();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1980303607")) {
            ipChange.ipc$dispatch("1980303607", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Set before the slides are cancelled, so any switchToNext call reached from here on
        // returns without building new slides.
        this.detached = true;
        TranslateAnimation translateAnimation = this.firstAnimation;
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
        TranslateAnimation translateAnimation2 = this.mSecondAnimation;
        if (translateAnimation2 != null) {
            translateAnimation2.cancel();
        }
    }

    @Override
    public void onMeasure(int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1561473559")) {
            ipChange.ipc$dispatch("-1561473559", new Object[]{this, Integer.valueOf(i2), Integer.valueOf(i3)});
            return;
        }
        super.onMeasure(i2, i3);
        // Keeps the slide distance in step with the view's measured height.
        this.measuredHeight = getMeasuredHeight();
    }

    /**
     * The first call builds the child views. Later calls refresh itemCount, keep currentIndex
     * within it, and the next cycle rebinds the views. baseAdapter must not be null.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-709218479")) {
            ipChange.ipc$dispatch("-709218479", new Object[]{this, baseAdapter});
            return;
        }
        this.adapter = baseAdapter;
        if (this.firstView == null) {
            setupViews();
        } else {
            this.itemCount = this.adapter.getCount();
            if (this.currentIndex >= this.itemCount) {
                this.currentIndex = 0;
            }
        }
    }

    /**
     * Rebuilds the children from adapter items 0 and 1. It needs a non-null adapter. With a single
     * item, only firstView is added and no rotation starts.
     */
    @TargetApi(11)
    public final void setupViews() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "594713938")) {
            ipChange.ipc$dispatch("594713938", new Object[]{this});
            return;
        }
        removeAllViews();
        this.firstView = this.adapter.getView(0, this.firstView, this);
        addView(this.firstView);
        this.itemCount = this.adapter.getCount();
        if (this.adapter.getCount() > 1) {
            this.mSecondView = this.adapter.getView(1, this.mSecondView, this);
            // Without this fallback, a first cycle started before any measure would slide by 0 px.
            if (this.measuredHeight == 0) {
                this.measuredHeight = this.defaultHeight;
            }
            // Added last, so the FrameLayout draws it over firstView.
            addView(this.mSecondView);
            switchToNext();
        }
    }
}
