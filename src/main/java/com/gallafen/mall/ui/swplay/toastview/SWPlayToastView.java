/*
 * A TextView toast that enters and leaves with short vertical slides and passes its shared
 * background shape to a SizeAnimator. setState(COMPLETE) slides the view down into place, then
 * runs a size animation whose end callback restores the message and sets IDLE. setState(IDLE) pins
 * the current width and runs the mirrored size animation, whose callback sets COMPLETE and slides
 * the view back up. The animating flag is raised when a size animator is created and cleared in
 * its end callback; while it is set, setState ignores requests.
 */
package com.gallafen.mall.ui.swplay.toastview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.display.DimensionUtils;

public class SWPlayToastView extends TextView {

    /**
     * Current display state.
     */
    public enum State {
        IDLE,

        COMPLETE
    }

    // Corner radius in pixels.
    private float cornerRadius;

    // Set after the view state is restored so that the next animation cycle is skipped.
    private boolean skipAnimation;

    // Tells us if we are in the middle of an animation cycle.
    private boolean animating;

    /**
     * Rebuilt by initBackground. It wraps the single shape for every drawable state, and
     * drawableStateChanged reinstalls it while the state is IDLE if another background has
     * replaced it.
     */
    private StateListDrawable stateBackground;

    private ToastStateListener stateListener;

    private String message;

    private State state;

    /**
     * Created once, then shared by every stateBackground instance and handed to each SizeAnimator,
     * so a colour set through setBackgroundColor survives rebuilds of the state list.
     */
    private GradientDrawable shape;

    /**
     * 尺寸动画结束后置为完成状态并滑出
     */
    private AnimationEndListener completionListener = new AnimationEndListener() {
        @Override
        public void onAnimationEnd() {
            // Clearing the flag lets setState run again from this point, even while slideOut is
            // still moving the view.
            animating = false;
            state = State.COMPLETE;
            stateListener.onStateChanged(SWPlayToastView.this);
            slideOut();
        }
    };

    public SWPlayToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SWPlayToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 执行尺寸动画，结束后进入完成状态
     */
    private void animateToComplete() {
        setText(message);
        // Fixes the width at its current value, so the new text does not change it during the
        // animation.
        setWidth(getWidth());

        // Arguments in declared order are: start value cornerRadius, end value the height, start
        // size the width, end size the height. animateToIdle passes the mirror of these.
        SizeAnimator sizeAnimator = createSizeAnimator(cornerRadius, getHeight(), getWidth(), getHeight());
        sizeAnimator.setAnimationEndListener(completionListener);
        sizeAnimator.start();
    }

    /**
     * 滑入
     */
    private void slideIn() {
        float distance = DimensionUtils.dpToPixelsCeil(getContext(), 44.0F);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -distance, 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The size animation toward IDLE begins only once the slide has ended.
                animateToIdle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    private void slideOut() {
        float distance = DimensionUtils.dpToPixelsCeil(getContext(), 44.0F);
        // No listener is attached; the slide-up is the last step after COMPLETE and leaves the
        // view translated 44 dp above its laid-out position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, -distance);
        animator.setDuration(200);
        animator.start();
    }

    @Override
    protected void drawableStateChanged() {
        // In IDLE the state list around the same shape is restored if the background was replaced.
        // Colors set through setBackgroundColor therefore survive.
        super.drawableStateChanged();
        if (state == State.IDLE && getBackground() != stateBackground) {
            initBackground();
            setBackgroundCompat(stateBackground);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState savedState = (SavedState) state;
            skipAnimation = savedState.skipAnimation;
            super.onRestoreInstanceState(savedState.getSuperState());
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        // Always true, so after a restore the first size animation runs for 1 ms instead of 800
        // ms.
        state.skipAnimation = true;
        return state;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolours the shared shape instead of replacing the background, so the state list and
        // the corner radius stay in place.
        shape.setColor(color);
    }

    @SuppressLint("NewApi")
    public void setBackgroundCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public void setMsg(String msg) {
        message = msg;
    }

    /**
     * Changes the current state and runs the relevant animation.
     *
     * @param state The new state.
     */
    public void setState(State state) {
        // Requests are dropped while a size animation is running or before layout, because the
        // animations read getWidth and getHeight. A dropped request does not store the new state.
        if (animating || getWidth() == 0) {
            return;
        }

        this.state = state;
        // COMPLETE begins the slide-in that finishes in IDLE, while IDLE begins the size animation
        // that finishes in COMPLETE and slides out.
        if (state == State.COMPLETE) {
            slideIn();
        } else if (state == State.IDLE) {
            animateToComplete();
        }
    }

    /**
     * Init view components.
     */
    private void initView() {
        // cornerRadius must be set before initBackground, because createBackgroundDrawable reads
        // it.
        cornerRadius = DimensionUtils.dpToPixelsCeil(getContext(), 44.0F);
        state = State.IDLE;
        stateListener = new ToastStateListener(this);
        setText(message);
        initBackground();

        setBackgroundCompat(stateBackground);
    }


    /**
     * 初始化背景
     */
    private void initBackground() {
        if (shape == null) {
            // The shape is created only on the first call, so later rebuilds reuse the same
            // drawable and any colour set on it.
            shape = createBackgroundDrawable();
        }

        // Initialize background state.
        stateBackground = new StateListDrawable();

        stateBackground.addState(StateSet.WILD_CARD, shape);
    }

    private void animateToIdle() {
        SizeAnimator sizeAnimator = createSizeAnimator(getHeight(), cornerRadius, getHeight(), getWidth());
        sizeAnimator.setAnimationEndListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                setText(message);
                animating = false;
                state = State.IDLE;
                stateListener.onStateChanged(SWPlayToastView.this);
            }
        });

        sizeAnimator.start();
    }

    /**
     * @return The background drawable of the toast.
     */
    private GradientDrawable createBackgroundDrawable() {
        // mutate() gives this view its own drawable state, so colour and radius changes do not
        // reach other users of the same resource.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.sw_play_toast).mutate();
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }

    /**
     * Factory to create the animation.
     *
     * @param start  The start radius value.
     * @param end    The end radius value.
     * @param height The start size.
     * @param width  The end size.
     * @return Animation instance.
     */
    private SizeAnimator createSizeAnimator(float start, float end, int height, int width) {
        animating = true;

        SizeAnimator sizeAnimator = new SizeAnimator(this, shape);
        sizeAnimator.setStartValue(start);
        sizeAnimator.setEndValue(end);
        sizeAnimator.setStartSize(height);
        sizeAnimator.setEndSize(width);
        // skipAnimation is consumed here: one animator gets 1 ms and the flag is reset, so later
        // animators use 800 ms.
        if (skipAnimation) {
            sizeAnimator.setDuration(1);
        } else {
            sizeAnimator.setDuration(800);
        }
        skipAnimation = false;

        return sizeAnimator;
    }

    static class SavedState extends BaseSavedState {

        private int progress;
        private boolean enabled;
        private boolean skipAnimation;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcelable parcel) {
            super(parcel);
        }

        /**
         * Fields are read in the same order writeToParcel writes them (progress, enabled,
         * skipAnimation), with booleans stored as 1 or 0.
         */
        private SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            enabled = in.readInt() == 1;
            skipAnimation = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(enabled ? 1 : 0);
            dest.writeInt(skipAnimation ? 1 : 0);
        }
    }

}
