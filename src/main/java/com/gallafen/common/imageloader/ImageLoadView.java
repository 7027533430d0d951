/*
 * Shows an image that can be clipped to a circle or rounded rectangle inside its padding, draws a
 * stroke border along that same shape, can fix one side as a multiple of the other, and can scale
 * a MATRIX-mode image to the view width, pinned at the top. Clipping comes from an outline
 * provider that reads circle and cornerRadius each time the outline is rebuilt. onDraw strokes the
 * border over the drawn image using the same shape rules, and onMeasure applies whichever ratio is
 * positive. Both clipping and border take their bounds from the padding rectangle, which
 * getPaddingRect and getPaddingRectF rebuild from the current size on every call.
 */
package com.gallafen.common.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;

/**
 * ======================================================================
 * <p>
 * ImageLoadView：定制ImageView
 * <p>
 * 支持功能:
 * <p>
 * 1、是否圆型
 * 2、圆角弧度
 * 3、边框描边
 * 4、宽高比
 * <p>
 * ======================================================================
 */
public class ImageLoadView extends AGImageView {

    /**
     * When this is set and AndroidInstantRuntime.support accepts a method's key, each method below
     * passes its arguments to this object and returns its result instead of running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Reused by getPaddingRectF and getPaddingRect and reset on every call, so callers must not
     * keep the returned instance across calls.
     */
    public final RectF paddingRectF = new RectF();
    public final Rect paddingRect = new Rect();
    /**
     * Holds both the border width (as stroke width) and the border color; a stroke width of 0
     * means no border is drawn.
     */
    public final Paint borderPaint = new Paint();
    /**
     * Width as a multiple of the measured height; used only when greater than 0, and not allowed
     * together with a positive heightRatio.
     */
    public float widthRatio;
    public float heightRatio;
    /**
     * A true value takes precedence over cornerRadius in both the outline and the border.
     */
    public boolean circle;
    public float cornerRadius;
    /**
     * Has an effect only while the scale type is MATRIX; see setFrame.
     */
    public boolean cropTop;

    public ImageLoadView(Context context) {
        this(context, null, 0);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clip-to-outline is switched on or off each time the outline is rebuilt, so setCircle
            // and setCornerRadius only need to call invalidateOutline.
            setOutlineProvider(new ViewOutlineProvider() {

                @Override
                public void getOutline(View view, Outline outline) {
                    if (outline == null) {
                        return;
                    }
                    // The circle uses the smaller side of the padding rect: for 100x80 the radius
                    // is 40 and the outline is an 80x80 square centred in the rect.
                    if (circle) {
                        setClipToOutline(true);
                        Rect rect = getPaddingRect();
                        int width = rect.width();
                        int height = rect.height();
                        int cX = rect.centerX();
                        int cY = rect.centerY();
                        int radius = width > height ? height / 2 : width / 2;
                        outline.setRoundRect(cX - radius, cY - radius, cX + radius, cY + radius, radius);
                    } else if (cornerRadius > 0) {
                        setClipToOutline(true);
                        outline.setRoundRect(getPaddingRect(), cornerRadius);
                    } else {
                        setClipToOutline(false);
                    }
                }
            });
        }

        // Without XML attributes, the ratios, shape and border all stay at their defaults of 0 or
        // false.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageLoadView, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }

        widthRatio = typedArray.getFloat(R.styleable.ImageLoadView_widthRatio, 0);
        heightRatio = typedArray.getFloat(R.styleable.ImageLoadView_heightRatio, 0);

        // Rejecting both ratios keeps onMeasure from having to choose between them.
        if (widthRatio > 0 && heightRatio > 0) {
            throw new IllegalStateException("widthHeightRatio and heightWidthRatio must not both be greater than 0.");
        }

        circle = typedArray.getBoolean(R.styleable.ImageLoadView_circle, false);
        cornerRadius = typedArray.getDimension(R.styleable.ImageLoadView_cornerRadius, 0);

        // A border width from XML goes through the same clamp to 0 as a width set in code.
        setBorderWidthAndColor(typedArray.getDimension(R.styleable.ImageLoadView_borderWidth, 0),
                typedArray.getColor(R.styleable.ImageLoadView_borderColor, Color.TRANSPARENT));

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (AndroidInstantRuntime.support($ipChange,"-280821581")){$ipChange.ipc$dispatch("-280821581",new Object[]{this,canvas});return;
        }

        super.onDraw(canvas);

        // Below Lollipop no outline clips the image, so the border is skipped too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        float borderWidth = borderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            RectF rectF = getPaddingRectF();
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole stroke inside: a 100x80 rect with a 4px border gives radius 38.
            if (circle) {
                canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2,
                        Math.min(rectF.width(), rectF.height()) / 2 - borderWidth / 2, borderPaint);
            } else if (cornerRadius > 0) {
                // With cornerRadius 12 and border 4, the rect is inset by 2 on each side and drawn
                // with radius 10, which follows the curve of the clipped outline.
                float borderR = cornerRadius - borderWidth / 2;
                borderWidth = borderWidth / 2;
                rectF.set(rectF.left + borderWidth, rectF.top + borderWidth, rectF.right - borderWidth, rectF.bottom - borderWidth);
                canvas.drawRoundRect(rectF, borderR, borderR, borderPaint);
            } else {
                borderWidth = borderWidth / 2;
                rectF.set(rectF.left + borderWidth, rectF.top + borderWidth, rectF.right - borderWidth, rectF.bottom - borderWidth);
                canvas.drawRect(rectF, borderPaint);
            }
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (AndroidInstantRuntime.support($ipChange,"1065868622")){return (boolean) $ipChange.ipc$dispatch("1065868622",new Object[]{this,l,t,r,b});
        }

        // In MATRIX mode with cropTop, the image is scaled evenly to the frame width with no
        // translation, so it sits at the top-left and any height beyond the frame is cut off at
        // the bottom: a 150px-wide drawable in a 300px frame gets scale 2.
        ScaleType type = getScaleType();
        if (type == ScaleType.MATRIX) {
            if (cropTop) {
                Drawable d = getDrawable();
                int frameWidth = r - l;
                float drawableInsentWidth = d != null ? d.getIntrinsicWidth() : 0;
                // The matrix stays null (identity) when the frame width or the drawable width is
                // not positive, which also covers a missing drawable.
                Matrix matrix = null;
                if (frameWidth > 0 && drawableInsentWidth > 0) {
                    matrix = new Matrix();
                    float scale = frameWidth * 1f / drawableInsentWidth;
                    matrix.setScale(scale, scale);
                }
                this.setImageMatrix(matrix);
            }
        } else {
            // Leaving MATRIX mode clears any matrix set earlier; in MATRIX mode without cropTop,
            // the existing matrix is left as it is.
            this.setImageMatrix(null);
        }
        return super.setFrame(l, t, r, b);
    }

    @SuppressLint("NewApi")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (AndroidInstantRuntime.support($ipChange,"1241809750")){$ipChange.ipc$dispatch("1241809750",new Object[]{this,widthMeasureSpec,heightMeasureSpec});
            return;
        }

        // The height is used as given only when its spec is EXACTLY and positive; otherwise a
        // normal measure pass supplies it first. With an exact height of 200 and widthRatio 1.5
        // the view becomes an exact 300x200; the product is truncated to an int.
        if (widthRatio > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            if (size <= 0 || mode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                size = getMeasuredHeight();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (size * widthRatio), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else if (heightRatio > 0) {
            // Mirror of the width case: the width is fixed first, and the height is the width
            // times heightRatio.
            int size = MeasureSpec.getSize(widthMeasureSpec);
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            if (size <= 0 || mode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                size = getMeasuredWidth();
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (size * heightRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set cropping at the top of the view.
     */
    public void setCropTop(boolean cropTop) {
        if (AndroidInstantRuntime.support($ipChange,"-1762186686")){$ipChange.ipc$dispatch("-1762186686",new Object[]{this,cropTop});return;
        }

        // No layout or redraw is requested; the flag takes effect on the next setFrame.
        this.cropTop = cropTop;
    }

    public void setBorder(@ColorInt int color) {
        if (AndroidInstantRuntime.support($ipChange,"-896250244")){$ipChange.ipc$dispatch("-896250244",new Object[]{this,color});return;
        }

        // Changes only the color and keeps the current width; the view is redrawn only when the
        // color actually changes.
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * Set BorderWidthAndColor
     */
    public void setBorderWidthAndColor(float borderWidth, @ColorInt int borderColor) {
        if (AndroidInstantRuntime.support($ipChange,"-2014013718")){$ipChange.ipc$dispatch("-2014013718",new Object[]{this,borderWidth,borderColor});return;
        }

        // A negative width is stored as 0, which turns the border off. Nothing is invalidated
        // here, so on a view that is already laid out the change appears at the next redraw.
        borderPaint.setStrokeWidth(borderWidth > 0 ? borderWidth : 0);
        borderPaint.setColor(borderColor);
    }

    public void setCircle(boolean circle) {
        if (AndroidInstantRuntime.support($ipChange,"462939377")){$ipChange.ipc$dispatch("462939377",new Object[]{this,circle});return;
        }

        this.circle = circle;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Rebuilds the outline so the clip follows the new shape; below Lollipop only the flag
            // changes, and onDraw skips the border there.
            invalidateOutline();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        if (AndroidInstantRuntime.support($ipChange,"710418260")){$ipChange.ipc$dispatch("710418260",new Object[]{this,cornerRadius});return;
        }

        this.cornerRadius = cornerRadius;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            invalidateOutline();
        }
    }

    public void setHeightRatio(float heightRatio) {
        if (AndroidInstantRuntime.support($ipChange,"-98569427")){$ipChange.ipc$dispatch("-98569427",new Object[]{this,heightRatio});return;
        }

        this.heightRatio = heightRatio;

        // A positive value clears the other ratio so that at most one is active; a value of 0 or
        // less leaves widthRatio unchanged.
        if (heightRatio > 0) {
            widthRatio = 0;
        }

        requestLayout();
    }

    public void setWidthRatio(float widthRatio) {
        if (AndroidInstantRuntime.support($ipChange,"1275807602")){$ipChange.ipc$dispatch("1275807602",new Object[]{this,widthRatio});return;
        }
        this.widthRatio = widthRatio;

        // Same rule as setHeightRatio, with the two ratios swapped.
        if (widthRatio > 0) {
            heightRatio = 0;
        }

        requestLayout();
    }

    public final RectF getPaddingRectF() {
        if (AndroidInstantRuntime.support($ipChange,"1671851350")){return (android.graphics.RectF) $ipChange.ipc$dispatch("1671851350",new Object[]{this});
        }

        // The content area inside the padding, in view coordinates; before layout the width and
        // height are 0, so the rect is empty or inverted.
        paddingRectF.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        return paddingRectF;
    }

    public final Rect getPaddingRect() {
        if (AndroidInstantRuntime.support($ipChange,"774888636")){return (android.graphics.Rect) $ipChange.ipc$dispatch("774888636",new Object[]{this});
        }

        paddingRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        return paddingRect;
    }

}
