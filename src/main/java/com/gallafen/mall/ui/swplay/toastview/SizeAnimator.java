/*
 * Animates a toast view's shape in one pass: the setters store a start and end corner radius and a
 * start and end width. start() then drives a 0-to-1 animator whose fraction moves both values in
 * step on each frame. When the animation ends, the stored AnimationEndListener, if one was set, is
 * called.
 */
package com.gallafen.mall.ui.swplay.toastview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Morphs the toast view: the background's corner radius goes from the start to the end value and
 * the view's width from the start to the end size, over the duration; then the listener is told.
 */
class SizeAnimator {
    private final TextView view;
    private final GradientDrawable drawable;
    private float startValue;
    private float endValue;
    private int startSize;
    private int endSize;
    private long duration;
    private AnimationEndListener listener;

    SizeAnimator(TextView view, GradientDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    void setStartSize(int startSize) {
        this.startSize = startSize;
    }

    void setEndSize(int endSize) {
        this.endSize = endSize;
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setAnimationEndListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * The fields are read on every frame, not copied when the animation starts, so a setter called
     * mid-run changes the rest of the animation.
     */
    void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both values are linear in the fraction. A radius from 10 to 40 at fraction 0.5
                // is 10 + 30 × 0.5 = 25. A width from 200 to 80 at 0.25 is Math.round(200 − 120 ×
                // 0.25) = 170.
                float fraction = animation.getAnimatedFraction();
                if (drawable != null) {
                    drawable.setCornerRadius(startValue + (endValue - startValue) * fraction);
                }
                // With no layout params on the view, only the radius changes. Setting the params
                // again is what makes the new width get laid out.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.width = Math.round(startSize + (endSize - startSize) * fraction);
                    view.setLayoutParams(params);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
