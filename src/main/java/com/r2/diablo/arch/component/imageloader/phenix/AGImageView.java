package com.r2.diablo.arch.component.imageloader.phenix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The URL image view PhenixImageLoader configures: besides the TUrlImageView settings it can clip
 * its image to a circle or to rounded corners and draw a border around it.
 */
public class AGImageView extends TUrlImageView {

    private boolean mCircle;
    private float mCornerRadius;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AGImageView(Context context) {
        super(context);
    }

    public AGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clips the image to the largest circle in the view, with a border of the given width.
     */
    public void setCircleOverView(float borderWidth, int borderColor, int gravity) {
        mCircle = true;
        applyShape(borderWidth, borderColor);
    }

    /**
     * Clips the image to rounded corners; the clip uses the largest of the four radii.
     */
    public void setRoundedCornersOverView(int leftTop, int rightTop, int leftBottom, int rightBottom,
                                          float borderWidth, int borderColor, int gravity) {
        mCircle = false;
        mCornerRadius = Math.max(Math.max(leftTop, rightTop), Math.max(leftBottom, rightBottom));
        applyShape(borderWidth, borderColor);
    }

    /**
     * Rounded corners given as floats (the framework's image component): the same clip as
     * setRoundedCornersOverView, the margin taken as the border width.
     */
    public void setRoundCorners(float leftTop, float rightTop, float leftBottom, float rightBottom,
                                float margin, int borderColor, int gravity) {
        setRoundedCornersOverView((int) leftTop, (int) rightTop, (int) leftBottom, (int) rightBottom,
                margin, borderColor, gravity);
    }

    private void applyShape(float borderWidth, int borderColor) {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(borderWidth);
        mBorderPaint.setColor(borderColor);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (mCircle) {
                    int size = Math.min(view.getWidth(), view.getHeight());
                    int left = (view.getWidth() - size) / 2;
                    int top = (view.getHeight() - size) / 2;
                    outline.setOval(left, top, left + size, top + size);
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
                }
            }
        });
        setClipToOutline(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBorderPaint.getStrokeWidth();
        if (stroke <= 0) {
            return;
        }
        float half = stroke / 2;
        if (mCircle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f - half;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBorderPaint);
        } else {
            canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half,
                mCornerRadius, mCornerRadius, mBorderPaint);
        }
    }
}
