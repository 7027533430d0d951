/*
 * Applies a mask to drawing by clipping to a rectangle and compositing the mask content through
 * off-screen layers. The clip rectangle is given either in user-space units scaled by a factor or
 * as fractions of the target bounds. Draw opens an outer layer, then draws the mask content twice
 * in inner layers: once through a colour matrix that turns luminance into alpha, and once with
 * contentXfermode. Restoring the outer layer blends the result through layerXfermode. The paints
 * are created lazily and reused on later draws.
 */
package com.alibaba.android.enhance.svg.component.mask;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaskNode {

    /**
     * Required by draw, which calls it twice.
     */
    public MaskContent maskContent;
    public Units maskUnits;
    public Units clipUnits;

    // Clip attributes
    public float width;
    public float height;
    public float offsetX;
    public float offsetY;

    public void applyClip(@NonNull Canvas canvas, @NonNull RectF bounds, float scale) {
        // Clipping is skipped when either size is zero or negative, leaving the canvas unclipped.
        if (!(width <= 0) && !(height <= 0)) {
            float clipWidth;
            float clipHeight;

            float left;
            float top;
            // Example: in user space, width 50 at scale 2 gives 100, while in bounding-box mode
            // width 0.5 on bounds 200 wide also gives 100.
            if (clipUnits == Units.USER_SPACE_ON_USE) {
                clipWidth = width * scale;
                clipHeight = height * scale;

                left = offsetX * scale;
                top = offsetY * scale;
            } else {
                clipWidth = width * bounds.width();
                clipHeight = height * bounds.height();

                left = offsetX * bounds.width();
                top = offsetY * bounds.height();
            }

            // Offsets are relative to the bounds, so the bounds origin is added in both modes,
            // e.g. offsetX 0.1 on bounds 200 wide at left 10 gives left 30.
            left += bounds.left;
            top += bounds.top;
            canvas.clipRect(left, top, left + clipWidth, top + clipHeight);
        }
    }

    // Off-screen paints
    public Paint layerPaint;
    public Paint luminancePaint;
    public Paint contentPaint;

    public PorterDuffXfermode layerXfermode;
    public PorterDuffXfermode contentXfermode;

    public static final ColorMatrix luminanceToAlphaMatrix;

    /**
     * Returns the paint it was given, or a new anti-aliased one; callers store the result back in
     * the field, so each paint is created only once.
     */
    public final Paint ensurePaint(Paint paint) {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    static {
        // RGB outputs are zeroed and alpha becomes 0.2125R + 0.7154G + 0.0721B, so a white pixel
        // ends up nearly fully opaque and a black pixel fully transparent.
        luminanceToAlphaMatrix = new ColorMatrix(new float[] {
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0.2125f, 0.7154f, 0.0721f, 0, 0
        });
    }

    public void draw(@NonNull Canvas canvas, @NonNull Paint originalPaint,
                     @NonNull RectF objectBoundingBox, float scale) {
        // get bounds of mask layer
        @Nullable RectF maskBounds;
        if (maskUnits == Units.USER_SPACE_ON_USE) {
            // using current user space, so there are no bounds
            maskBounds = null;
        } else {
            // Anchored at the origin, so only the box's size is used, not its left and top.
            maskBounds = new RectF(0, 0, objectBoundingBox.width(), objectBoundingBox.height());
        }

        // off-screen
        layerPaint = ensurePaint(layerPaint);
        layerPaint.setXfermode(layerXfermode);
        // Null bounds makes the layer cover the whole canvas; restoring t1 at the end blends
        // everything inside it through layerXfermode.
        int t1 = canvas.saveLayer(null, layerPaint, Canvas.ALL_SAVE_FLAG);

        luminancePaint = ensurePaint(luminancePaint);
        luminancePaint.setColorFilter(new ColorMatrixColorFilter(luminanceToAlphaMatrix));
        // Content drawn in this layer is merged into the outer layer as pure alpha from its
        // luminance when t2 is restored.
        int t2 = canvas.saveLayer(null, luminancePaint, Canvas.ALL_SAVE_FLAG);

        maskContent.drawContent(canvas, originalPaint, maskBounds);
        canvas.restoreToCount(t2);

        contentPaint = ensurePaint(contentPaint);
        contentPaint.setXfermode(contentXfermode);
        // In the second pass the same content is drawn again in its own layer and merged into the
        // outer layer using contentXfermode.
        t2 = canvas.saveLayer(null, contentPaint, Canvas.ALL_SAVE_FLAG);
        maskContent.drawContent(canvas, originalPaint, maskBounds);
        canvas.restoreToCount(t2);

        // end off-screen
        canvas.restoreToCount(t1);
    }

    public enum Units {
        OBJECT_BOUNDING_BOX(0),
        USER_SPACE_ON_USE(1);

        public final int nativeInt;

        Units(int ni) {
            this.nativeInt = ni;
        }
    }

    public interface MaskContent {
        /**
         * Called twice per draw with the same arguments; maskBounds is null in user-space mode.
         */
        void drawContent(Canvas canvas, Paint paint, @Nullable RectF maskBounds);
    }
}
