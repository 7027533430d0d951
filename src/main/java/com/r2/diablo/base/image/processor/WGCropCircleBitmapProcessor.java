/*
 * Crops a bitmap to its centered square and draws it as an anti-aliased circle onto a bitmap taken
 * from the supplied pool, optionally ringed in the stroke color; the two fields fix the ring for
 * every call and both feed getId.
 */
package com.r2.diablo.base.image.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.taobao.pexode.PexodeOptions;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class WGCropCircleBitmapProcessor implements BitmapProcessor {
    public final float mStrokeRatio;
    public final int mStrokeColor;

    public WGCropCircleBitmapProcessor() {
        this(0, Color.TRANSPARENT);
    }

    public WGCropCircleBitmapProcessor(float strokeRatio, int strokeColor) {
        mStrokeRatio = strokeRatio;
        mStrokeColor = strokeColor;
    }

    @Override
    public String getId() {
        // Both stroke settings appear in the id, e.g. ratio 5 and color 0xFFFFFFFF give
        // "W5.0$C-1".
        return "W" + mStrokeRatio + "$C" + mStrokeColor;
    }

    @Override
    public Bitmap process(@NonNull String key, @NonNull BitmapProcessor.BitmapSupplier pool, @NonNull Bitmap src) {
        final int length = Math.min(src.getWidth(), src.getHeight());
        // Zero or negative: for a 200x100 source, length is 100, sourceLeft -50 and sourceTop 0,
        // shifting the shader so the middle square lands under the circle.
        final int sourceLeft = (length - src.getWidth()) / 2;
        final int sourceTop = (length - src.getHeight()) / 2;

        float radius = length / 2f;
        float canvasOffset = radius;

        float strokeWidth = 0.0f;
        if (mStrokeRatio > 0) {
            // Ring width is half the short side over the ratio; length 100 and ratio 5 give 10, so
            // canvasOffset is 60 and the canvas 120 wide. A ratio of zero or below draws no ring.
            strokeWidth = length / 2f / mStrokeRatio;
            radius = length / 2f;
            canvasOffset = radius + strokeWidth;
        }

        int canvasLength = Math.round(canvasOffset * 2f);

        final Bitmap squaredBitmap = pool.get(canvasLength, canvasLength,
            src.getConfig() != null ? src.getConfig() : PexodeOptions.CONFIG);

        Canvas canvas = new Canvas(squaredBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        if (sourceLeft != 0 || sourceTop != 0) {
            matrix.setTranslate(sourceLeft, sourceTop);
        }

        // Keeps the image centered on the canvas enlarged by the ring.
        matrix.postTranslate(strokeWidth, strokeWidth);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        canvas.drawCircle(canvasOffset, canvasOffset, radius, paint);

        if (mStrokeRatio > 0) {
            final Path path = new Path();
            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(mStrokeColor);
            strokePaint.setStrokeWidth(strokeWidth);

            // A stroke straddles its path, so this radius fills the band from radius to
            // canvasOffset, 50 to 60 in the example.
            path.addCircle(canvasOffset, canvasOffset, canvasOffset - strokeWidth / 2.0f, Path.Direction.CCW);
            canvas.drawPath(path, strokePaint);
        }

        return squaredBitmap;
    }

}
