/*
 * Draws a toggle switch as a rounded track, filled with the checked or unchecked colour, and a
 * bitmap thumb that slides across it. A tap flips the state through setChecked and then tells the
 * listener the new value. setChecked starts an ObjectAnimator on the "currentX" property, which
 * calls setCurrentX on each frame. setCurrentX stores the thumb's left edge and invalidates, so
 * onDraw redraws the thumb there. onLayout must run before onDraw, because it builds the track
 * rectangle, decodes the thumb bitmap and sets the paint colour that drawing reads.
 */
package com.gallafen.mall.legacy.goodslist.view;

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

import modules.platform.mall.R;
import com.r2.diablo.arch.library.base.util.DensityUtil;

public class SwitchView extends View {

    public int checkedColor = 0xff05b4ff;
    public int uncheckedColor = 0xffe6e8eb;
    public Paint paint;
    /**
     * These sizes are converted from dp once, at construction; width and height are only defaults,
     * which onMeasure uses when the parent gives no exact size.
     */
    public int cornerRadius = DensityUtil.dip2px(16f);
    public int padding = DensityUtil.dip2px(4f);
    public RectF trackRect;
    public RectF thumbRect;
    public int width = DensityUtil.dip2px(60f);
    public int height = DensityUtil.dip2px(34f);
    public int thumbSize = DensityUtil.dip2px(34f);
    /**
     * Left edge of the thumb in pixels, driven by the animator through setCurrentX.
     */
    public float currentX;
    public Bitmap slideBitmap;
    public Rect srcRect;
    public boolean checked;
    public OnCheckedChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value always differs from the old one, so each tap animates and the
                // listener receives the new state.
                setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(checked);
                }
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        // The thumb is a thumbSize square starting at the top edge with no padding, while the
        // track is inset by padding on every side.
        thumbRect = new RectF(currentX, 0, currentX + thumbSize, thumbSize);
        canvas.drawBitmap(slideBitmap, srcRect, thumbRect, null);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        trackRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        slideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_switch_slide);
        // srcRect covers the whole decoded bitmap, so drawBitmap scales all of it into thumbRect.
        srcRect = new Rect(0, 0, slideBitmap.getWidth(), slideBitmap.getHeight());
        paint.setColor(checked ? checkedColor : uncheckedColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = width;
        int measureHeight = height;
        // Only EXACTLY specs are honoured; under AT_MOST or UNSPECIFIED the 60dp by 34dp defaults
        // are used, even when the limit is smaller.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measureHeight);
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        // The old value of checked is read before it is reassigned. The thumb travels between 0
        // and the laid-out width minus thumbSize, falling back to the default width before layout.
        int trackWidth = getWidth() > 0 ? getWidth() : width;
        // For example, with a laid-out width of 180px and a thumbSize of 102px, checking animates
        // currentX from 0 to 78 over 300ms, and unchecking animates it from 78 back to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "currentX",
                this.checked ? trackWidth - thumbSize : 0,
                !this.checked ? trackWidth - thumbSize : 0);
        this.checked = checked;
        // The track colour changes at once while the thumb is still moving.
        paint.setColor(checked ? checkedColor : uncheckedColor);
        anim.setDuration(300);
        anim.start();
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
        // invalidate schedules onDraw, which reads the new currentX.
        invalidate();
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isChecked);
    }

}
