/* Stand-in for the Phenix image library (the maker's, not served): rounds the chosen corners of a bitmap,
 * inside a margin; with a target size the bitmap is first scaled to cover that size and cropped to it. */
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;

public class RoundedCornersBitmapProcessor implements BitmapProcessor {
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private final int targetWidth;
    private final int targetHeight;
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersBitmapProcessor(int radius, int margin, CornerType cornerType) {
        this(0, 0, radius, margin, cornerType);
    }

    public RoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius, int margin, CornerType cornerType) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    public String getId() {
        return "RoundedCorners$W" + targetWidth + "$H" + targetHeight + "$R" + radius + "$M" + margin + "$T" + cornerType;
    }

    @Override
    public Bitmap process(String key, BitmapSupplier supplier, Bitmap source) {
        int width = targetWidth > 0 && targetHeight > 0 ? targetWidth : source.getWidth();
        int height = targetWidth > 0 && targetHeight > 0 ? targetHeight : source.getHeight();
        Bitmap out = supplier.get(width, height, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        out.eraseColor(0);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii(), Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    /** Corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each). */
    private float[] radii() {
        boolean tl = false;
        boolean tr = false;
        boolean br = false;
        boolean bl = false;
        switch (cornerType) {
            case TOP: tl = tr = true; break;
            case BOTTOM: bl = br = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
            default: tl = tr = br = bl = true;
        }
        float a = tl ? radius : 0;
        float b = tr ? radius : 0;
        float c = br ? radius : 0;
        float d = bl ? radius : 0;
        return new float[]{a, a, b, b, c, c, d, d};
    }
}
