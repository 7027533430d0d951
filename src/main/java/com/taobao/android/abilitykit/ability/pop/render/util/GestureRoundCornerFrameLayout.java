/*
 * Keeps a FrameLayout whose drawing goes through a RoundCornerHelper and whose touch handling goes
 * to an optional GestureHandler. Corner radii set here are forwarded to the same helper instance,
 * which later draws with them.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 支持手势的圆角布局
 */
public class GestureRoundCornerFrameLayout extends FrameLayout {

    public RoundCornerHelper cornerHelper = new RoundCornerHelper(this);
    public GestureHandler gestureHandler;

    public GestureRoundCornerFrameLayout(Context context) {
        this(context, null);
    }

    public GestureRoundCornerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureRoundCornerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        // Child drawing is passed to the helper as a callback, so the helper controls when
        // super.dispatchDraw runs relative to its own canvas work.
        this.cornerHelper.dispatchDraw(canvas, () -> {
            super.dispatchDraw(canvas);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no handler set, interception falls back to the default FrameLayout behaviour.
        return this.gestureHandler != null ? this.gestureHandler.onInterceptTouchEvent(ev, this) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureHandler != null) {
            this.gestureHandler.onTouchEvent(event, this);
        }
        // Returns true whether or not a handler exists, so this layout consumes every touch
        // sequence that reaches it and those events are not passed back up to its parent.
        return true;
    }

    /**
     * 设置四个圆角相同
     */
    public void setRadius(float radius) {
        this.setCornerRadii(radius, radius, radius, radius);
    }

    /**
     * 独立设置每个角的圆角半径
     */
    public void setCornerRadii(float cornerRadius1, float cornerRadius2, float cornerRadius3, float cornerRadius4) {
        this.cornerHelper.setCornerRadii(cornerRadius1, cornerRadius2, cornerRadius3, cornerRadius4);
    }

    /**
     * 设置触摸事件的回调等
     */
    public void setGestureHandler(GestureHandler listener) {
        this.gestureHandler = listener;
    }
}
