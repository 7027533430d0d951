/*
 * A toggle switch drawn as a rounded track filled with one of two colors, with a bitmap thumb that
 * slides between the left and right ends. A click flips the state through setChecked, which starts
 * an ObjectAnimator on the "currentX" property; each animation frame calls setCurrentX, which
 * invalidates so onDraw repaints the thumb at the new position. onLayout builds trackRect and
 * decodes the thumb bitmap, and onDraw uses both, so drawing relies on layout having run first.
 * The listener is told only about clicks, not about direct setChecked calls.
 */
package com.gallafen.mall.goodslist3.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.GoodsDrawableRes;
import com.r2.diablo.arch.library.base.util.DimenUtils;

public class SwitchView extends View {
    public static transient IpChange $ipChange;

    /**
     * ARGB fill for the track; the paint switches between this and uncheckedColor whenever the
     * state changes.
     */
    public int checkedColor = 0xFF05B4FF;

    public int uncheckedColor = 0xFFE6E8EB;

    public Paint paint;

    public int radius = DimenUtils.dpToPx(16.0f);

    public int padding = DimenUtils.dpToPx(4.0f);

    public boolean checked;

    /**
     * Default size used in onMeasure when a dimension's mode is not EXACTLY.
     */
    public int measuredWidth = DimenUtils.dpToPx(60.0f);

    public int measuredHeight = DimenUtils.dpToPx(34.0f);

    /**
     * Side of the square thumb, drawn from y = 0, so it fills the default 34dp height while the
     * track is inset by padding.
     */
    public int thumbSize = DimenUtils.dpToPx(34.0f);

    /**
     * Left edge of the thumb in pixels: 0 when unchecked, trackWidth - thumbSize when checked, for
     * example 60dp - 34dp = 26dp at the default size.
     */
    public float currentX;

    public interface OnCheckedChangedListener {

        void onCheckedChanged(boolean checked);
    }

    /**
     * May be null, in which case clicks toggle without notifying anyone.
     */
    public OnCheckedChangedListener listener;

    public Rect slideSrcRect;

    public Bitmap slideBitmap;

    public RectF thumbRect;

    public RectF trackRect;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        IpChange change = $ipChange;
        // When the dispatch hook reports support for this method, the call is forwarded to it and
        // the body below is skipped; every method here follows the same pattern.
        if (AndroidInstantRuntime.support(change, "-611121700")) {
            change.ipc$dispatch("-611121700", new Object[]{this});
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setOnClickListener(new OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "1550686058")) {
                    change.ipc$dispatch("1550686058", new Object[]{this, view});
                    return;
                }
                // The listener reads checked after setChecked, so it gets the new state;
                // setChecked cannot return early here because the value always differs.
                setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(checked);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "6985247")) {
            change.ipc$dispatch("6985247", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // For example wrap_content gives AT_MOST, so the width falls back to 60dp whatever the
        // parent offers.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : measuredWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : measuredHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "372210833")) {
            change.ipc$dispatch("372210833", new Object[]{this, changed, left, top, right, bottom});
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Only the track is inset by padding; the thumb is positioned from currentX and spans
        // thumbSize vertically.
        trackRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        // The bitmap is decoded again on every layout pass, and onDraw uses it, so a draw before
        // layout has no bitmap to draw.
        slideBitmap = BitmapFactory.decodeResource(this.getResources(), GoodsDrawableRes.icon_switch_slide);
        slideSrcRect = new Rect(0, 0, slideBitmap.getWidth(), slideBitmap.getHeight());
        paint.setColor(checked ? checkedColor : uncheckedColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "470078716")) {
            change.ipc$dispatch("470078716", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // Rebuilt each frame from currentX; the thumb height is thumbSize regardless of the view's
        // measured height.
        thumbRect = new RectF(currentX, 0, currentX + thumbSize, thumbSize);
        canvas.drawBitmap(slideBitmap, slideSrcRect, thumbRect, null);
    }

    public void setChecked(boolean checked) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1616443149")) {
            change.ipc$dispatch("1616443149", new Object[]{this, checked});
            return;
        }
        // No animation and no color change when the state is already the requested one.
        if (this.checked == checked) {
            return;
        }
        // The start value must be read before this.checked changes below. Both ends use the
        // laid-out width, or the measuredWidth field before layout. The name "currentX" must match
        // setCurrentX.
        int trackWidth = getWidth() > 0 ? getWidth() : measuredWidth;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "currentX",
                this.checked ? trackWidth - thumbSize : 0, checked ? trackWidth - thumbSize : 0);
        this.checked = checked;
        paint.setColor(checked ? checkedColor : uncheckedColor);
        animator.setDuration(300);
        animator.start();
    }

    // Called by the ObjectAnimator through the "currentX" property.
    public void setCurrentX(float x) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-590551709")) {
            change.ipc$dispatch("-590551709", new Object[]{this, x});
            return;
        }
        this.currentX = x;
        invalidate();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-64286346")) {
            change.ipc$dispatch("-64286346", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

}
