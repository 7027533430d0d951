/*
 * Draws a toggle switch: a rounded track filled with one of two colors, plus a bitmap thumb that
 * slides horizontally. Measuring picks the size, and layout builds the track rectangle and loads
 * the thumb image. Drawing uses both, so onDraw depends on a layout pass having run first. A click
 * flips the state through setChecked, which recolors the paint at once and animates currentX; each
 * animation step calls setCurrentX, which redraws. Only clicks reach the listener.
 */
package com.gallafen.mall.ui;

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

import com.gallafen.mall.res.Drawables;
import com.r2.diablo.arch.library.base.util.DensityUtils;

/**
 * @description 绘制简单的Switch样式
 */
public class SwitchView extends View {

    public int checkedColor = 0xFFFF9900;
    public int uncheckedColor = 0xFFE6E8EB;
    public int radius = DensityUtils.dpToPx(16f); // 背景的圆角值
    public int padding = DensityUtils.dpToPx(4f);
    public int defaultWidth = DensityUtils.dpToPx(60f);
    public int defaultHeight = DensityUtils.dpToPx(34f);
    /**
     * The thumb is drawn as a square of this side starting at y 0, so it spans the full default
     * height while the track sits padding inside it.
     */
    public int thumbSize = DensityUtils.dpToPx(34f);

    public Paint paint;
    public RectF trackRect;
    public RectF thumbRect;
    public Rect thumbSrcRect;
    public Bitmap thumbBitmap;
    public Boolean checked = false;

    public OnCheckedChangeListener onCheckedChangedListener;
    /**
     * Left edge of the thumb in pixels; the animator writes it through setCurrentX, and it starts
     * at 0 for the unchecked state.
     */
    public float currentX;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles first, so the listener receives the new state.
                setChecked(!checked);
                if (onCheckedChangedListener != null) {
                    onCheckedChangedListener.onCheckedChanged(checked);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景区域
        canvas.drawRoundRect(trackRect, radius, radius, paint);
        // Rebuilt each frame from currentX so the animated value moves the thumb; its height stays
        // thumbSize whatever the view height.
        thumbRect = new RectF(currentX, 0, currentX + thumbSize, thumbSize);
        // 绘制滑块
        canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbRect, null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        trackRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), Drawables.icon_switch_slide);
        // The source rect covers the whole bitmap, so the image is scaled into the thumbSize
        // square when drawn.
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());

        // Syncs the fill color with a state set before layout.
        paint.setColor(checked ? checkedColor : uncheckedColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs are honored; wrap_content and unspecified sizes fall back to the
        // defaults, giving 60 by 34 dp.
        setMeasuredDimension(widthModel == MeasureSpec.EXACTLY ? widthSize : defaultWidth,
                heightModel == MeasureSpec.EXACTLY ? heightSize : defaultHeight);
    }

    /**
     * Does nothing if the state is unchanged. Changes made here never call the listener; only a
     * click does. The thumb slides between 0 and the laid-out width minus thumbSize, or
     * defaultWidth - thumbSize before layout.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        final boolean oldChecked = this.checked;
        int trackWidth = getWidth() > 0 ? getWidth() : defaultWidth;
        // The property name "currentX" makes the animator call setCurrentX, so that setter must
        // keep its name. With a 60 dp width and a 34 dp thumb, checking animates from 0 to 26 dp
        // and unchecking from 26 back to 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "currentX", oldChecked ? trackWidth - thumbSize : 0,
                !oldChecked ? trackWidth - thumbSize : 0);

        this.checked = checked;
        // The color changes immediately while the thumb is still travelling.
        paint.setColor(this.checked ? checkedColor : uncheckedColor);

        objectAnimator.setDuration(300L);
        objectAnimator.start();
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
        invalidate();
    }

    public void setOnCheckedChangedListener(OnCheckedChangeListener onCheckedChangedListener) {
        this.onCheckedChangedListener = onCheckedChangedListener;
    }

    public interface OnCheckedChangeListener {

        // 状态发生变化
        void onCheckedChanged(boolean checked);
    }

}
