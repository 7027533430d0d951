/*
 * Draws a swipe overlay: a full-size scrim whose alpha follows swipe progress, plus a gradient
 * shadow strip at one edge. setScrimColor records the scrim's peak alpha and setProgress scales
 * it. setDirection builds the shadow's clip rectangle and shader, onSizeChanged keeps bounds equal
 * to the view size, and onDraw paints both.
 */
package com.taobao.live.swipe.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import com.taobao.live.swipe.util.MathUtil;

public class ScrimView extends View {

    public int direction;
    public int edge;
    public int shadowColor = 0x80000000;
    public int shadowSize = 60;
    public int scrimAlpha;
    public int scrimColor;

    public final Paint scrimPaint = new Paint();
    public Rect bounds = new Rect();
    public Rect clipRect = new Rect();
    public Paint shadowPaint;

    /**
     * Static and mutable, so every instance shares this clamp range.
     */
    public static float minProgress = 0.0f;
    public static float maxProgress = 1.0f;


    public ScrimView(Context context) {
        super(context);
        scrimPaint.setAntiAlias(true);
        scrimPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint();
        shadowPaint.setDither(true);
        shadowPaint.setAntiAlias(true);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(scrimColor != 0){
            canvas.drawRect(bounds, scrimPaint);
        }
        // Only the low four bits of direction are tested; any set bit enables the shadow.
        if(shadowSize > 0 && shadowColor != 0 && (direction & 0xf) > 0){
            canvas.save();

            // move the shadow strip to the far edge for edges 2 and 8
            switch (edge){
                case 2:
                    canvas.translate(bounds.right - shadowSize, 0);
                    break;
                case 8:
                    canvas.translate(0, bounds.bottom - shadowSize);
                    break;
            }

            // clipRect starts at the origin, so after the translate it covers the strip at the
            // chosen edge.
            canvas.clipRect(clipRect);
            canvas.drawPaint(shadowPaint);

            canvas.restore();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds.right = w;
        bounds.bottom = h;
    }

    public void setDirection(int direction, int shadowColor, int edge, int shadowSize, int w, int h) {
        this.direction = direction;
        this.shadowColor = shadowColor;
        this.edge = edge;
        this.shadowSize = shadowSize;

        // A zero shadow color, or an edge other than 1, 2, 4 or 8, returns before clipRect and the
        // shader change, keeping the earlier ones.
        if(shadowColor == 0){
            return;
        }

        int x = 0, y = 0;

        // Edges 1 and 2 give a strip shadowSize wide and full height; edges 4 and 8 give one
        // shadowSize tall and full width.
        switch (edge){
            case 1:
            case 2:
                w = this.shadowSize;
                y = h;
                break;
            case 4:
            case 8:
                h = this.shadowSize;
                y = 0;
                break;
            default:
                return;
        }

        clipRect.right = w;
        clipRect.bottom = h;

        // Alpha byte of the shadow color, e.g. 0x80000000 gives 128.
        final int maxAlpha = (this.shadowColor & 0xFF000000) >>> 24;

        final float[] gradientStops = new float[31];
        final int[] gradientColors = new int[gradientStops.length];

        final boolean reverse = this.edge == 1 || this.edge == 4;
        for(int i = 0; i <= 30; ++i){
            gradientStops[i] = ((float) i * 1.0f) / 30;
        }

        // Alpha grows with the square of the stop, so stop 0.5 with maxAlpha 128 gives 32; edges 1
        // and 4 reverse the colors so the strip is darkest where the gradient starts.
        for(int i = 0; i <= 30; ++i){
            final float stops = gradientStops[reverse ? 30 - i : i];
            gradientColors[i] = (((int) (maxAlpha * stops * stops)) << 24) | (this.shadowColor & 0x00FFFFFF);
        }

        // directions 1 and 2 run the gradient along the horizontal middle line, others along the vertical one
        final boolean isVertical = direction == 1 || direction == 2;
        if(isVertical){
            h >>= 1;
            y = h;
        }else{
            x = w >> 1;
            w = x;
        }

        // Example: edge 1, direction 1, shadowSize 60, height 1000 gives a gradient from (0,500)
        // to (60,500); CLAMP holds the end colors beyond it.
        final LinearGradient gradient = new LinearGradient(x, y, w, h, gradientColors, gradientStops, Shader.TileMode.CLAMP);
        shadowPaint.setShader(gradient);
    }

    public void setProgress(float progress) {
        // Example: scrimAlpha 153 with progress 1.4 clamps to 1.0 and gives alpha 153, with 0.5
        // gives 76; scrimAlpha stays zero until setScrimColor runs.
        progress = MathUtil.clamp(progress, minProgress, maxProgress);

        int color = ((int) (this.scrimAlpha * progress) << 24) | (this.scrimColor & 0x00FFFFFF);
        scrimPaint.setColor(color);
    }

    public void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        scrimAlpha = (this.scrimColor & 0xFF000000) >>> 24;
    }
}
