/*
 * Turns a decoded image into a rounded, optionally bordered bitmap. process() sizes the output and
 * fills it through a BitmapShader whose matrix scales the source to cover the target and centres
 * it. It then strokes the border inside the same outline. getId() folds every setting into one
 * string, so processors built with equal settings share an id.
 */
package app.modules.core.live.common.widget.image.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * The live images' rounded corners with a border: the picture scaled to fill width x height (the source's size when
 * either is 0), cut to corners of the radius, and a border of borderWidth pixels in borderColor drawn on its edge.
 */
public class CornerBorderProcessor implements BitmapProcessor {
    private final int width;
    private final int height;
    private final float radius;
    private final float borderWidth;
    private final int borderColor;

    public CornerBorderProcessor(int width, int height, float radius, float borderWidth, int borderColor) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public String getId() {
        return "CornerBorder$W" + width + "$H" + height + "$R" + radius + "$B" + borderWidth + "$C" + borderColor;
    }

    @Override
    public Bitmap process(String key, BitmapSupplier supplier, Bitmap source) {
        // Both sizes must be positive to be used; with either at 0, both fall back to the
        // source's, e.g. 200 x 0 on a 300 x 150 source gives 300 x 150.
        int w = width > 0 && height > 0 ? width : source.getWidth();
        int h = width > 0 && height > 0 ? height : source.getHeight();
        Bitmap out = supplier.get(w, h, Bitmap.Config.ARGB_8888);
        // Clears to transparent so the area outside the rounded shape, which drawRoundRect never
        // paints, stays empty.
        out.eraseColor(0);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the source cover the whole target, centre-cropped: a 400 x 200
        // source into 100 x 100 scales by 0.5 to 200 x 100 and shifts left by 50 to keep its
        // middle.
        float scale = Math.max(w / (float) source.getWidth(), h / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - source.getWidth() * scale) / 2f, (h - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the bitmap; the radius shrinks by the same amount so the border
            // follows the picture's curve, floored at 0.
            float inset = borderWidth / 2f;
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, Math.max(0, radius - inset), Math.max(0, radius - inset), border);
        }
        return out;
    }
}
