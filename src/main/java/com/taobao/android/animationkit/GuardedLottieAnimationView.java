package com.taobao.android.animationkit;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 保护性的lottie animationView
 */
public class GuardedLottieAnimationView extends LottieAnimationView {
    public GuardedLottieAnimationView(Context context) {
        super(context);
    }

    public GuardedLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuardedLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any Throwable from the superclass call is caught and dropped, so callers never see it fail;
     * cancelAnimation() and playAnimation() below follow the same rule.
     */
    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        } catch (Throwable t) {
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Throwable t) {
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Throwable t) {
        }
    }
}
