/*
 * FrameLayout that draws its children with rounded corners and passes touch handling to an
 * optional GestureHandler. Drawing goes through RoundCornerHelper, which gets the canvas and a
 * callback that runs FrameLayout's normal child drawing. setRadius updates that helper's corner
 * radii. Touch interception and touch events are handed to the gesture handler when one is set.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.abilitykit.ability.pop.render.util.GestureHandler;
import com.taobao.android.abilitykit.ability.pop.render.util.RoundCornerHelper;

public class AKGestureRoundCornerFrameLayout extends FrameLayout {
    /**
     * params to deal with corner radius
     */
    public RoundCornerHelper roundCornerHelper = new RoundCornerHelper(this);;

    /**
     * gesture handler for touch events
     */
    public GestureHandler gestureHandler;

    /**
     * Both shorter constructors chain to the three-argument one, with null attributes and default
     * style 0.
     */
    public AKGestureRoundCornerFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AKGestureRoundCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AKGestureRoundCornerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 统一的 drawPath 绘制点
     */
    @Override
    public void dispatchDraw(final Canvas canvas) {
        /**
         * 这个调用是为了维持原有的 super.dispatchDraw 逻辑，同时只做圆角hack，不修改原有业务逻辑
         */
        roundCornerHelper.dispatchDraw(canvas, new Runnable() {
            @Override
            public void run() {
                // The qualified super call makes the Runnable reach FrameLayout's own
                // dispatchDraw. A plain dispatchDraw call would recurse into this override.
                AKGestureRoundCornerFrameLayout.super.dispatchDraw(canvas);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureHandler != null) {
            // With a handler set, its answer alone decides interception, and this layout is passed
            // so the handler can act on it.
            return gestureHandler.onInterceptTouchEvent(ev, AKGestureRoundCornerFrameLayout.this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Always consumes the event; the gesture handler, if set, sees it first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureHandler != null) {
            gestureHandler.onTouchEvent(event, this);
            // Returning true on ACTION_DOWN makes this view receive the rest of the gesture, so
            // touches never fall through to views behind it, even without a handler.
            return true;
        }
        return true;
    }

    public void setGestureHandler(GestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    /**
     * Applies one value to all four corners; setRadius(8f) becomes setRadius(8f, 8f, 8f, 8f).
     */
    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    public void setRadius(float ltRadius, float rtRadius, float lbRadius, float rbRadius) {
        // Radii are passed in the order left-top, right-top, left-bottom, right-bottom, unchanged.
        roundCornerHelper.setCornerRadii(ltRadius, rtRadius, lbRadius, rbRadius);
    }

}
