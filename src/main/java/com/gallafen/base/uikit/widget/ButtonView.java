/*
 * Text view that can take the shape of a centered circle or a rounded rectangle and draw a stroked
 * border along that shape. The constructor reads circle, corner radius, border width and border
 * color from XML attributes. From API 21 an outline provider clips the view to the shape and
 * onDraw strokes the border, both giving circle priority over cornerRadius. The setters change
 * this shared state and request a redraw, plus an outline refresh for shape changes.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.StyleableIds;

public class ButtonView extends AppCompatTextView {

    /**
     * When AndroidInstantRuntime.support accepts this object with a method's key, that method
     * hands its arguments to ipc$dispatch and returns without running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Reused by getBoundsF and overwritten on each call; onDraw insets it in place, so callers
     * must not keep the returned rectangle.
     */
    public final RectF boundsF = new RectF();

    public final Rect boundsRect = new Rect();

    /**
     * Holds the stroke width and color from setBorderWidthAndColor; a width of 0 means onDraw
     * draws no border.
     */
    public final Paint borderPaint = new Paint();

    public float cornerRadius;

    public boolean circle;

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                public static transient IpChange $ipChange;

                @Override
                public void getOutline(View view, Outline outline) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1787840905")) {
                        ipChange.ipc$dispatch("-1787840905", new Object[]{this, view, outline});
                        return;
                    }
                    if (outline == null) {
                        return;
                    }

                    // The circle uses half the shorter side as radius around the center, so a
                    // 200x80 view gets r=40, cx=100, cy=40 and a clip of (60,0,140,80).
                    if (circle) {
                        setClipToOutline(true);
                        Rect bounds = getBoundsRect();
                        int w = bounds.width();
                        int h = bounds.height();
                        int cx = bounds.centerX();
                        int cy = bounds.centerY();
                        int r = w > h ? h / 2 : w / 2;
                        outline.setRoundRect(cx - r, cy - r, cx + r, cy + r, r);
                    } else if (cornerRadius > 0) {
                        setClipToOutline(true);
                        outline.setRoundRect(getBoundsRect(), cornerRadius);
                    } else {
                        // With no circle and no positive radius, clipping is turned off and the
                        // view stays a plain rectangle.
                        setClipToOutline(false);
                    }
                }
            });
        }
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ButtonView, defStyleAttr, 0);
            if (typedArray != null) {
                circle = typedArray.getBoolean(StyleableIds.ButtonView_circle, false);
                cornerRadius = typedArray.getDimension(StyleableIds.ButtonView_cornerRadius, 0);
                setBorderWidthAndColor(
                        typedArray.getDimension(StyleableIds.ButtonView_borderWidth, 0),
                        typedArray.getColor(StyleableIds.ButtonView_borderColor, 0));
                typedArray.recycle();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "920823357")) {
            ipChange.ipc$dispatch("920823357", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // Below API 21 only the text is drawn, matching the outline provider that is installed
        // only from that level.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        float borderWidth = borderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            RectF bounds = getBoundsF();
            if (circle) {
                // Radius is half the shorter side minus half the stroke, so the stroke's outer
                // edge meets the view edge.
                canvas.drawCircle(bounds.left + bounds.width() / 2,
                        bounds.top + bounds.height() / 2,
                        Math.min(bounds.width(), bounds.height()) / 2 - borderWidth / 2,
                        borderPaint);
            } else if (cornerRadius > 0) {
                // The stroke is centered on the path, so bounds shrink by half the width and the
                // radius by the same; width 4 and radius 10 on a 100x40 view give bounds
                // (2,2,98,38) and radius 8.
                float offset = borderWidth / 2;
                float radius = cornerRadius - offset;
                bounds.set(bounds.left + offset, bounds.top + offset,
                        bounds.right - offset, bounds.bottom - offset);
                canvas.drawRoundRect(bounds, radius, radius, borderPaint);
            } else {
                float offset = borderWidth / 2;
                bounds.set(bounds.left + offset, bounds.top + offset,
                        bounds.right - offset, bounds.bottom - offset);
                canvas.drawRect(bounds, borderPaint);
            }
        }
    }

    public void setBorderWidthAndColor(float borderWidth, @ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-984423052")) {
            ipChange.ipc$dispatch("-984423052", new Object[]{this, borderWidth, color});
            return;
        }

        // The negated test turns negative values and NaN into 0, which switches the border off.
        if (!(borderWidth > 0)){
            borderWidth = 0;
        }

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorder(@ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1001584974")) {
            ipChange.ipc$dispatch("-1001584974", new Object[]{this, color});
            return;
        }
        // Changes only the color and redraws only when it differs; with a zero width nothing
        // becomes visible.
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            invalidate();
        }
    }

    public void setCircle(boolean circle) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "357604647")) {
            ipChange.ipc$dispatch("357604647", new Object[]{this, circle});
            return;
        }
        this.circle = circle;
        invalidate();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Makes the outline provider run again so the clip follows the new shape; invalidate
            // alone only redraws the border.
            invalidateOutline();
        }
    }

    public void setCornerRadius(float cornerRadius) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1657317622")) {
            ipChange.ipc$dispatch("-1657317622", new Object[]{this, cornerRadius});
            return;
        }
        this.cornerRadius = cornerRadius;
        invalidate();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            invalidateOutline();
        }
    }

    /**
     * Resets the shared boundsF to the current 0,0,width,height box and returns that same object.
     */
    public final RectF getBoundsF() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "268138764")) {
            return (RectF) ipChange.ipc$dispatch("268138764", new Object[]{this});
        }
        boundsF.set(0, 0, getWidth(), getHeight());

        return boundsF;
    }

    /**
     * Same as getBoundsF but with the shared integer Rect that the outline provider reads.
     */
    public final Rect getBoundsRect() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1264558606")) {
            return (Rect) ipChange.ipc$dispatch("-1264558606", new Object[]{this});
        }
        boundsRect.set(0, 0, getWidth(), getHeight());

        return boundsRect;
    }
}
